package dtv.pos.framework.op;

import dtv.i18n.FormattableFactory;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.framework.ui.context.UIContextDescriptor;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IOperation;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.iframework.security.StationState;
import dtv.util.temp.InjectionHammer;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base of the ops: a step of an op chain that the op chain processor runs with the event that
 * reached it and that answers with a response built by {@link #HELPER}. An op keeps a state
 * between its runs; the values it hands to other ops live in the default scope.
 */
public abstract class Operation implements IOperation {

    private static final Logger logger_ = LogManager.getLogger(Operation.class);

    /** Builds the responses. */
    protected static final OpResponseHelper HELPER = new OpResponseHelper();

    /** The parameter naming the message shown while the op runs long. */
    private static final String PARAM_LONG_RUNNING_MESSAGE = "LongRunningMessage";
    /** The parameter naming the prompt the op asks. */
    private static final String PARAM_PROMPT_KEY = "PromptKey";

    /** The station: store, register, user, business date. */
    @Inject
    protected StationState _stationState;
    /** The current transaction and its values. */
    @Inject
    protected TransactionScope _transactionScope;
    /** The controller of the station. */
    @Inject
    protected Provider<IModeController> _modeProvider;
    /** The date of the transactions. */
    @Inject
    protected TransDateProvider _transDateProvider;
    /** Makes the texts shown. */
    protected final FormattableFactory _formattables = FormattableFactory.getInstance();
    /** The same factory, under its short name. */
    protected final FormattableFactory _ff = _formattables;

    @Inject
    private DefaultScope _defaultScope;

    private IOpState _opState;
    private boolean _cancelable;
    private boolean _complete;
    private String _longRunningMessage;
    private String _promptKey;
    private UIContextDescriptor _contextDescriptor;

    /** Makes a cancelable op. */
    protected Operation() {
        this(true);
    }

    /**
     * @param argCancelable true if the user may cancel the op while it runs or waits
     */
    protected Operation(boolean argCancelable) {
        _cancelable = argCancelable;
        // an op made with new (an op run by another op) gets its injected fields too
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**
     * Runs the op.
     * @param argEvent the event that reached the op, or null
     * @return the response
     */
    @Override
    public abstract IOpResponse handleOpExec(IXstEvent argEvent);

    /** @return true if the op is to run now; by default it always is */
    @Override
    public boolean isOperationApplicable() {
        return true;
    }

    /**
     * Checks the op's configuration (its parameters); the processor skips an op whose
     * configuration is not valid. By default every configuration is valid.
     * @return true if the op can run with its configuration
     */
    protected boolean validateConfigs() {
        return true;
    }

    /** @return true if the configuration is valid and the op applies now (the processor runs it) */
    final boolean isRunnable() {
        return validateConfigs() && isOperationApplicable();
    }

    /**
     * Marks the op as done although it does not run (e.g. what it waits for has already
     * happened): the processor counts a skipped op so marked among the ops done (it is reversed
     * when the user backs up over it).
     * @param argComplete true if the op is done
     */
    protected void setComplete(boolean argComplete) {
        _complete = argComplete;
    }

    /** @return true if the op was marked as done */
    final boolean isComplete() {
        return _complete;
    }

    /**
     * Sets a parameter of the configuration. The base knows {@code LongRunningMessage} and
     * {@code PromptKey}; any other name is logged as unknown.
     * @param argName the name
     * @param argValue the value
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_LONG_RUNNING_MESSAGE.equalsIgnoreCase(argName)) {
            _longRunningMessage = argValue;
        }
        else if (PARAM_PROMPT_KEY.equalsIgnoreCase(argName)) {
            setPromptKey(argValue);
        }
        else {
            logger_.warn("{} has no parameter [{}] (value [{}])", getClass().getName(), argName, argValue);
        }
    }

    /** @param argPromptKey the key of the prompt the op asks */
    public void setPromptKey(String argPromptKey) {
        _promptKey = argPromptKey;
    }

    /** @return the key of the prompt the op asks: the configured one (parameter PromptKey), or null */
    protected String getPromptKey() {
        return _promptKey;
    }

    /**
     * @param argPromptKey the prompt
     * @return the response that shows the prompt, with no arguments for its texts
     */
    protected IOpResponse getPromptResponse(String argPromptKey) {
        return HELPER.getPromptResponse(argPromptKey);
    }

    /**
     * @param argEvent the answer to a prompt, or null
     * @return the text of the answer that the validation rules check, or null if it has no data
     */
    protected String getValidationData(IXstEvent argEvent) {
        return (argEvent == null) ? null : argEvent.getStringData();
    }

    /**
     * Undoes the work of a reversible op; by default there is nothing to undo.
     * @param argEvent the event of the back up, or null
     * @return the response
     */
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /** @return true if the op is undone when the user backs up over it: reversible ops are */
    public boolean isApplicableToReverse() {
        return this instanceof IReversibleOp;
    }

    /** @return the input event types the op takes while it waits; by default none */
    public IXstEventType[] getObservedEvents() {
        return new IXstEventType[0];
    }

    /** @return the input event classes the op takes while it waits; by default none */
    public Class<?>[] getObservedEventInterfaces() {
        return new Class<?>[0];
    }

    /** @return the state of the op, null before its first run */
    protected IOpState getOpState() {
        return _opState;
    }

    /** @param argState the state of the op */
    protected void setOpState(IOpState argState) {
        _opState = argState;
    }

    /** Clears the state of the op, so that its next run is a first run. */
    public void resetOpState() {
        _opState = null;
    }

    /**
     * @param argCancelable true if the user may cancel the op while it runs or waits
     */
    protected void setCancelable(boolean argCancelable) {
        _cancelable = argCancelable;
    }

    /**
     * Asks the op to stop because the user cancels.
     * @return true if the op stopped (then its chain ends); by default when it is cancelable
     */
    public boolean canceling() {
        return _cancelable;
    }

    /** @return the message (translation key) shown while the op runs, or null */
    public String getLongRunningMessage() {
        return _longRunningMessage;
    }

    /** @return the screen context of the op, or null */
    public UIContextDescriptor getContextDescriptor() {
        return _contextDescriptor;
    }

    /** @param argDescriptor the screen context of the op, from the configuration */
    public void setContextDescriptor(UIContextDescriptor argDescriptor) {
        _contextDescriptor = argDescriptor;
    }

    /** @return a description of the op for logs and audits */
    protected String getSourceDescription() {
        return getClass().getName();
    }

    /**
     * @param argKey a key
     * @return the value in the default scope, or null
     */
    protected <T> T getScopedValue(ValueKey<T> argKey) {
        return _defaultScope.getValue(argKey);
    }

    /**
     * Sets a value in the default scope.
     * @param argKey the key
     * @param argValue the value; null clears it
     */
    @SuppressWarnings("unchecked")
    protected void setScopedValue(ValueKey<?> argKey, Object argValue) {
        _defaultScope.setValue((ValueKey<Object>) argKey, argValue);
    }

    /**
     * Clears a value of the default scope.
     * @param argKey the key
     */
    protected void clearScopedValue(ValueKey<?> argKey) {
        _defaultScope.clearValue(argKey);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + _opState + "]";
    }
}
