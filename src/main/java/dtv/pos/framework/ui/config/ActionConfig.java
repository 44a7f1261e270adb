package dtv.pos.framework.ui.config;

import dtv.i18n.FormattableFactory;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.action.type.XstKeyStroke;
import dtv.pos.iframework.action.IXstAction;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of an action shown with a prompt or form: the data action key ("DataKey") or
 * action name ("Name"), its text ("TextKey"), key stroke ("KeyStroke"), whether it is shown
 * ("Visible"), and its parameters.
 */
public class ActionConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;

    private String _dataKey;
    private String _name;
    private String _textKey;
    private String _keyStroke;
    private boolean _visible = true;
    private final List<ParameterConfig> _parameters = new ArrayList<>();

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if (argValue instanceof ParameterConfig) {
            _parameters.add((ParameterConfig) argValue);
        }
        else if ("DataKey".equalsIgnoreCase(argKey) || "Key".equalsIgnoreCase(argKey)) {
            _dataKey = argValue.toString();
        }
        else if ("Name".equalsIgnoreCase(argKey) || "Action".equalsIgnoreCase(argKey)) {
            _name = argValue.toString();
        }
        else if ("TextKey".equalsIgnoreCase(argKey) || "Text".equalsIgnoreCase(argKey)) {
            _textKey = argValue.toString();
        }
        else if ("KeyStroke".equalsIgnoreCase(argKey)) {
            _keyStroke = argValue.toString();
        }
        else if ("Visible".equalsIgnoreCase(argKey)) {
            _visible = ConfigUtils.toBoolean(argValue);
        }
        else {
            warnUnsupported(argKey, argValue);
        }
    }

    /** @return the data action key, or null */
    public String getDataKey() {
        return _dataKey;
    }

    /** @return the action name, or null */
    public String getName() {
        return _name;
    }

    /** @return the text key, or null */
    public String getTextKey() {
        return _textKey;
    }

    /** @return the key stroke name, or null */
    public String getKeyStroke() {
        return _keyStroke;
    }

    /** @return true if the action is shown */
    public boolean isVisible() {
        return _visible;
    }

    /** @param argVisible true if the action is shown */
    public void setVisible(boolean argVisible) {
        _visible = argVisible;
    }

    /** @return the parameters */
    public List<ParameterConfig> getParameters() {
        return _parameters;
    }

    /**
     * Makes the configured action.
     * @param argFactory the action factory
     * @return a new action
     */
    public IXstAction makeAction(IXstActionFactory argFactory) {
        IXstAction action = (_dataKey != null) ? argFactory.getDataAction(XstDataActionKey.valueOf(_dataKey))
                : argFactory.getAction(_name);
        if (_textKey != null) {
            action.setActionName(FormattableFactory.getInstance().getTranslatable(_textKey));
        }
        if (_keyStroke != null) {
            action.setKeyStroke(XstKeyStroke.forName(_keyStroke).getKeyStroke());
        }
        if (!_parameters.isEmpty()) {
            action.setParameters(new ArrayList<>(_parameters));
        }
        action.setVisible(_visible);
        return action;
    }
}
