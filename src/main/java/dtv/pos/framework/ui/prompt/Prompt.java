package dtv.pos.framework.ui.prompt;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.action.type.XstKeyStroke;
import dtv.pos.framework.op.OpChainStep;
import dtv.pos.iframework.action.IXstAction;

import dtv.util.config.ParameterConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * A prompt read from the prompt configuration. Its actions are made anew each time they are asked
 * for, since an action carries the data of one answer.
 */
public class Prompt implements IPrompt {

    private static final FormattableFactory FF = FormattableFactory.getInstance();

    private final IXstActionFactory _actionFactory;
    private final Predicate<OpChainKey> _chainGranted;
    private final Predicate<List<OpChainStep.Config>> _rulesGranted;
    private final List<String[]> _actions = new ArrayList<>();
    private final List<List<ParameterConfig>> _actionParameters = new ArrayList<>();
    private final List<List<OpChainStep.Config>> _actionRules = new ArrayList<>();
    private String _promptKey;
    private PromptType _promptType = PromptType.NOTIFY;
    private String _titleKey;
    private String _messageKey;
    private String _iconKey;
    private String _listViewElementType;
    private boolean _multiSelect;
    private DataFieldProperties _dataFieldProperties;

    /**
     * @param argActionFactory the factory making the actions
     */
    public Prompt(IXstActionFactory argActionFactory) {
        this(argActionFactory, null, null);
    }

    /**
     * @param argActionFactory the factory making the actions
     * @param argChainGranted tells whether the visibility rules of a button's chain grant it now, or null
     * @param argRulesGranted tells whether a button's own visibility rules grant it now, or null
     */
    public Prompt(IXstActionFactory argActionFactory, Predicate<OpChainKey> argChainGranted,
            Predicate<List<OpChainStep.Config>> argRulesGranted) {
        _actionFactory = argActionFactory;
        _chainGranted = argChainGranted;
        _rulesGranted = argRulesGranted;
    }

    @Override
    public String getPromptKey() {
        return _promptKey;
    }

    /** @param argKey the prompt key */
    public void setPromptKey(String argKey) {
        _promptKey = argKey;
    }

    @Override
    public PromptType getPromptType() {
        return _promptType;
    }

    /** @param argType the kind of prompt */
    public void setPromptType(PromptType argType) {
        _promptType = argType;
    }

    /** @param argKey the title (translation key or text) */
    public void setTitleKey(String argKey) {
        _titleKey = argKey;
    }

    /** @param argKey the message (translation key or text) */
    public void setMessageKey(String argKey) {
        _messageKey = argKey;
    }

    @Override
    public IFormattable getTitle(IFormattable[] argArgs) {
        return text(_titleKey, argArgs);
    }

    @Override
    public IFormattable getMessage(IFormattable[] argArgs) {
        return text(_messageKey, argArgs);
    }

    private static IFormattable text(String argKey, IFormattable[] argArgs) {
        if (argKey == null) {
            return null;
        }
        if (argKey.startsWith("_")) {
            // the text shown: its placeholders are filled, those without argument left empty
            return FF.getTranslatable(FF.getTranslatable(argKey), (argArgs == null) ? new IFormattable[0] : argArgs);
        }
        // a text written in the configuration ("{0}"): its placeholders are filled too
        return (argArgs == null || argArgs.length == 0) ? FF.getLiteral(argKey)
                : FF.getTranslatable(FF.getLiteral(argKey), argArgs);
    }

    @Override
    public String getIconKey() {
        return _iconKey;
    }

    /** @param argIconKey the key of the icon */
    public void setIconKey(String argIconKey) {
        _iconKey = argIconKey;
    }

    @Override
    public String getListViewElementType() {
        return _listViewElementType;
    }

    /** @param argType the view element type of the list elements */
    public void setListViewElementType(String argType) {
        _listViewElementType = argType;
    }

    @Override
    public boolean isMultiSelect() {
        return _multiSelect;
    }

    /** @param argMultiSelect true if the user may choose several elements of the list */
    public void setMultiSelect(boolean argMultiSelect) {
        _multiSelect = argMultiSelect;
    }

    @Override
    public DataFieldProperties getDataFieldProperties() {
        return _dataFieldProperties;
    }

    /** @param argProperties how the text is typed */
    public void setDataFieldProperties(DataFieldProperties argProperties) {
        _dataFieldProperties = argProperties;
    }

    /**
     * Adds a button.
     * @param argKey the data action key (ignored for a chain button)
     * @param argTextKey the text (translation key), or null
     * @param argKeyStroke the key stroke name, or null
     */
    public void addAction(String argKey, String argTextKey, String argKeyStroke) {
        addAction(argKey, argTextKey, argKeyStroke, null, null);
    }

    /**
     * Adds a button.
     * @param argKey the data action key (ignored for a chain button)
     * @param argTextKey the text (translation key), or null
     * @param argKeyStroke the key stroke name, or null
     * @param argChain the op chain the button runs (a menu entry), or null for a data action
     * @param argChainType how it runs the chain (XstChainActionType; default STACK)
     */
    public void addAction(String argKey, String argTextKey, String argKeyStroke, String argChain, String argChainType) {
        addAction(argKey, argTextKey, argKeyStroke, argChain, argChainType, new ArrayList<>(), new ArrayList<>(), false);
    }

    /**
     * Adds a button with parameters (the action's parameters, read by the ops of its chain).
     * @param argKey the data action key (ignored for a chain button)
     * @param argTextKey the text (translation key), or null
     * @param argKeyStroke the key stroke name, or null
     * @param argChain the op chain the button runs (a menu entry), or null for a data action
     * @param argChainType how it runs the chain (XstChainActionType; default STACK)
     * @param argParameters the parameters of the action
     * @param argRules the button's own visibility rules (it is shown while they all grant it)
     * @param argDataIsFinal whether the button answers with no data (not the prompt's entry or chosen row)
     */
    public void addAction(String argKey, String argTextKey, String argKeyStroke, String argChain, String argChainType,
            List<ParameterConfig> argParameters, List<OpChainStep.Config> argRules, boolean argDataIsFinal) {
        _actions.add(new String[] {argKey, argTextKey, argKeyStroke, argChain, argChainType, String.valueOf(argDataIsFinal)});
        _actionParameters.add(argParameters);
        _actionRules.add(argRules);
    }

    @Override
    public List<IXstAction> getActions() {
        List<IXstAction> actions = new ArrayList<>(_actions.size());
        for (int i = 0; i < _actions.size(); i++) {
            String[] a = _actions.get(i);
            IXstAction action = (a[3] != null)
                    ? _actionFactory.getChainAction(OpChainKey.valueOf(a[3]),
                            (a[4] == null) ? XstChainActionType.STACK : XstChainActionType.forName(a[4]))
                    : _actionFactory.getDataAction(XstDataActionKey.valueOf(a[0]));
            if (a[1] != null) {
                action.setActionName(text(a[1], null));
            }
            if (a[2] != null) {
                action.setKeyStroke(XstKeyStroke.forName(a[2]).getKeyStroke());
            }
            action.setDataIsFinal(Boolean.parseBoolean(a[5]));
            if (!_actionParameters.get(i).isEmpty()) {
                action.setParameters(new ArrayList<>(_actionParameters.get(i)));
            }
            // a button whose chain (or the chain its data action key names) its visibility rules deny now is not shown
            action.setVisible((_chainGranted == null || _chainGranted.test(OpChainKey.valueOf((a[3] != null) ? a[3] : a[0])))
                    && (_rulesGranted == null || _rulesGranted.test(_actionRules.get(i))));
            actions.add(action);
        }
        return actions;
    }

    @Override
    public String toString() {
        return "Prompt[" + _promptKey + "]";
    }
}
