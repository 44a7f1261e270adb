package dtv.pos.framework.action;

import dtv.event.EventDescriptor;
import dtv.event.EventEnum;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.event.XstEvent;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventType;
import dtv.util.config.ParameterConfig;
import dtv.util.temp.InjectionHammer;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * An action that, when performed, is routed as an event to the station's event router (and so to
 * the op that waits).
 */
public class XstDefaultAction extends AbstractAction implements IXstAction, IXstEvent {

    private static final long serialVersionUID = 1L;

    /** The source of the event that asks the screens to check again which actions are shown. */
    public static final EventDescriptor EVALUATE_VISIBILITY_DESCRIPTOR = new EventDescriptor("XstActionVisibility");
    /** The event that asks the screens to check again which actions are shown. */
    public static final EventEnum EVALUATE_VISIBILITY_EVENT = new EventEnum("evaluate action visibility");

    @Inject
    private transient Provider<IModeController> _modeProvider;

    private final IXstEventType _type;
    private IXstActionKey _actionKey;
    private List<ParameterConfig> _parameters = new ArrayList<>();
    private Object _data;
    private Object[] _dataSet;
    private boolean _dataIsFinal;
    private boolean _visible = true;
    private IFormattable _actionName;

    /** Creates an action without key. */
    public XstDefaultAction() {
        this(null, null);
    }

    /**
     * @param argType the event type of the action
     * @param argActionKey the key of the action
     */
    protected XstDefaultAction(IXstEventType argType, IXstActionKey argActionKey) {
        _type = argType;
        _actionKey = argActionKey;
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    public final void actionPerformed(ActionEvent argEvent) {
        actionPerformedImpl(argEvent);
    }

    /**
     * Performs the action: routes it as an event.
     * @param argEvent the Swing event
     */
    protected void actionPerformedImpl(ActionEvent argEvent) {
        _modeProvider.get().getEventRouter().fireEvent(this);
    }

    @Override
    public IXstActionKey getActionKey() {
        return _actionKey;
    }

    /** @param argActionKey the key of the action */
    protected void setActionKeyImpl(IXstActionKey argActionKey) {
        _actionKey = argActionKey;
    }

    @Override
    public List<ParameterConfig> getParameters() {
        return _parameters;
    }

    @Override
    public void setParameters(List<ParameterConfig> argParameters) {
        _parameters = (argParameters == null) ? new ArrayList<>() : argParameters;
    }

    @Override
    public boolean isVisible() {
        return _visible;
    }

    @Override
    public void setVisible(boolean argVisible) {
        boolean old = _visible;
        _visible = argVisible;
        firePropertyChange("visible", old, argVisible);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) _data;
    }

    @Override
    public void setData(Object argData) {
        _data = argData;
        _dataSet = null;
    }

    /**
     * Sets the answer of a list of which several elements may be chosen.
     * @param argDataSet the chosen elements: the data set; the first of them is the data
     */
    public void setDataSet(Object[] argDataSet) {
        setData((argDataSet == null || argDataSet.length == 0) ? null : argDataSet[0]);
        _dataSet = argDataSet;
    }

    @Override
    public boolean isDataIsFinal() {
        return _dataIsFinal;
    }

    @Override
    public void setDataIsFinal(boolean argFinal) {
        _dataIsFinal = argFinal;
    }

    @Override
    public IFormattable getActionName() {
        return _actionName;
    }

    @Override
    public void setActionName(IFormattable argName) {
        _actionName = argName;
        putValue(NAME, (argName == null) ? null : argName.toString(OutputContextType.VIEW));
    }

    @Override
    public void setActionNameKey(String argKey) {
        setActionName(FormattableFactory.getInstance().getSimpleFormattable(argKey));
    }

    @Override
    public KeyStroke getKeyStroke() {
        return (KeyStroke) getValue(ACCELERATOR_KEY);
    }

    @Override
    public void setKeyStroke(KeyStroke argKeyStroke) {
        putValue(ACCELERATOR_KEY, argKeyStroke);
    }

    @Override
    public IXstEventType getType() {
        return _type;
    }

    @Override
    public String getName() {
        return String.valueOf(_actionKey);
    }

    @Override
    public String getStringData() {
        return (_data == null) ? null : _data.toString();
    }

    @Override
    public Object[] getDataSet() {
        return (_dataSet != null) ? _dataSet : XstEvent.dataSetOf(_data);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + _actionKey + ": " + _data + "]";
    }
}
