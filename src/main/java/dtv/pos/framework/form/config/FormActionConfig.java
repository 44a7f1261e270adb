package dtv.pos.framework.form.config;

import dtv.util.config.ParameterConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An action (button) of a form: its data action key (or the op chain it runs), text and key.
 */
public class FormActionConfig {

    private final String _key;
    private final String _textKey;
    private final String _keyStroke;
    private final String _chain;
    private final String _chainType;
    private List<ParameterConfig> _parameters = new ArrayList<>();
    private List<String> _visibilityRules = new ArrayList<>();
    private final Map<String, List<String[]>> _visibilityRuleParameters = new HashMap<>();

    /**
     * @param argKey the data action key
     * @param argTextKey the text (translation key), or null
     * @param argKeyStroke the name of the key pressing the button, or null
     */
    public FormActionConfig(String argKey, String argTextKey, String argKeyStroke) {
        this(argKey, argTextKey, argKeyStroke, null, null);
    }

    /**
     * @param argKey the data action key (ignored for a chain button)
     * @param argTextKey the text (translation key), or null
     * @param argKeyStroke the name of the key pressing the button, or null
     * @param argChain the op chain the button runs, or null for a data action
     * @param argChainType how it runs the chain (XstChainActionType; default STACK), or null
     */
    public FormActionConfig(String argKey, String argTextKey, String argKeyStroke, String argChain,
            String argChainType) {
        _key = argKey;
        _textKey = argTextKey;
        _keyStroke = argKeyStroke;
        _chain = argChain;
        _chainType = argChainType;
    }

    /** @return the op chain the button runs, or null for a data action */
    public String getChain() {
        return _chain;
    }

    /** @return how the button runs its chain, or null (STACK) */
    public String getChainType() {
        return _chainType;
    }

    /** @return the data action key */
    public String getKey() {
        return _key;
    }

    /** @return the text (translation key), or null */
    public String getTextKey() {
        return _textKey;
    }

    /** @return the name of the key pressing the button, or null */
    public String getKeyStroke() {
        return _keyStroke;
    }

    /** @return the parameters of the action (empty for none) */
    public List<ParameterConfig> getParameters() {
        return _parameters;
    }

    /** @param argParameters the parameters of the action */
    public void setParameters(List<ParameterConfig> argParameters) {
        _parameters = argParameters;
    }

    /** @return the class names of the visibility rules that must grant access for the button to show */
    public List<String> getVisibilityRules() {
        return _visibilityRules;
    }

    /** @param argVisibilityRules the class names of the visibility rules of the button */
    public void setVisibilityRules(List<String> argVisibilityRules) {
        _visibilityRules = argVisibilityRules;
    }

    /** @return the parameters (name, value) of the visibility rules of the button, by the rule's class name */
    public Map<String, List<String[]>> getVisibilityRuleParameters() {
        return _visibilityRuleParameters;
    }
}
