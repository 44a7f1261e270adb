package dtv.pos.framework.op;

import dtv.hardware.inputrules.EventDiscriminator;
import dtv.hardware.keyboard.KeyboardInput;
import dtv.pos.common.ITransactionHelper;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.BusyState;
import dtv.pos.framework.appmanagement.IAutoLogoutTimer;
import dtv.pos.framework.action.XstChainAction;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.action.type.XstDataActionType;
import dtv.pos.framework.event.XstEvent;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.framework.op.req.PromptRequest;
import dtv.pos.framework.op.req.RunChainRequest;
import dtv.pos.framework.op.req.SecurityRequest;
import dtv.pos.framework.op.req.SecurityResponse;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.framework.security.op.AuthenticationStyleCondition;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.framework.ui.prompt.IPromptFactory;
import dtv.pos.iframework.IBusyState;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstChainAction;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.op.IOpChainProcessor;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.ProcessingStep;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.iframework.ui.model.IMessage;
import dtv.pos.iframework.ui.model.IMessageModel;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.daocommon.ISystemUser;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Runs the op chains of the station on its own thread, one event at a time.
 * <p>
 * The running chains form a stack; the top chain runs its steps (ops) in order. Each op answers
 * with a response: its requests are carried out (prompts, forms, messages, chains, security) and
 * its status decides what follows: COMPLETE goes on with the next op (which gets the same event
 * only when the op completed at its first run: an answer the op asked for is its own);
 * COMPLETE_HALT goes on once the user acknowledged what is shown; INCOMPLETE runs the op again
 * (at once, or with the next event when it showed something); WAIT waits for the next event;
 * ERROR (after the user acknowledged the message, if any) goes back to the prompt that caused it:
 * the failing op itself when it had asked the user and tells why (with its error's message it asks
 * again from the start; after the user acknowledged the notice it showed on the answer to its own
 * prompt it runs again with no event, in its state, when it is a prompt op that left the OK to the prompt
 * op or the notice was its validation message; after No at a later prompt of a prompt op's own it asks its
 * first prompt again), else the op that last asked the user in its chain or the
 * chains that linked or stacked it (nothing is reversed: the lines entered
 * so far stay; the scope's values go back to those of the user's answer to it); without such an op the chains end
 * as failed; BACKUP goes back to the op that last
 * asked the user (also one of a linked chain that ended), reversing the reversible ops done since, that op included (it asks again);
 * a reversal that asks for a chain (of a backup or a rollback) ends the reversing there and the chain runs. A chain started by STACK is followed by the next op of
 * the chain below; one started by DEFAULT (wait stack) or by the security request gives control
 * back to the op that started it, which runs again with no event (with the
 * {@link SecurityResponse} as event data after security). A failed chain gives control back to
 * the op that waits below it; with no such op, all chains end. With no chain running, the
 * default chain starts.
 * <p>
 * Events from the station's router ({@link #handleExternalEvent}) reach the waiting op when
 * they are actions, or input events the op observes; an op that names no input events takes every
 * input event (swipe, scan...) while its prompt is shown; at a prompt that expects a scan, other
 * scans reach the op as the scanned text answering it. Chain actions run their chain. Events from requests
 * ({@link #handleXstEvent}) always reach the waiting op.
 */
public class OpChainProcessor implements IXstEventListener, IOpChainProcessor {

    private static final Logger logger_ = LogManager.getLogger(OpChainProcessor.class);
    private static final OpChainKey SECURITY_CHAIN = OpChainKey.valueOf("SECURITY");

    /** How control goes back below a chain when it ends. */
    private enum Mode {
        /** Nothing below. */
        TOP,
        /** The chain below goes on with its next op. */
        CONTINUE,
        /** The op below runs again. */
        RESUME
    }

    /** What the top chain waits for. */
    private enum WaitKind {
        /** Nothing: it runs. */
        NONE,
        /** The next event for its op. */
        OP,
        /** An acknowledgement, then the next op. */
        HALT,
        /** An acknowledgement, then the chain fails. */
        ERROR
    }

    @Inject
    private OpChainFactory _factory;
    @Inject
    private Provider<IModeController> _modeProvider;
    @Inject
    private Provider<IPromptFactory> _promptFactory;
    @Inject
    private ISecurityMgr _securityMgr;
    @Inject
    private SecurityUtil _securityUtil;
    @Inject
    private DefaultScope _defaultScope;
    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private StationState _stationState;
    @Inject
    private Provider<ITransactionHelper> _transactionHelper;
    @Inject
    private IBusyState _busyState;
    @Inject
    private IAutoLogoutTimer _autoLogoutTimer;

    private final BlockingQueue<Object[]> _queue = new LinkedBlockingQueue<>();
    /* Guards _idle and the adding to the queue. */
    private final Object _idleLock = new Object();
    private boolean _idle;
    private final Deque<ChainRun> _stack = new ArrayDeque<>();
    private OpChainKey _defaultChain;
    private int _defaultRollbackLevel;
    private boolean _promptShown;
    /* The chain whose op shows the form on screen (the form goes when that chain has ended). */
    private ChainRun _formRun;
    /* The op that showed the form. */
    private Operation _formOp;
    private boolean _scanHint;
    /* The key of the prompt shown last. */
    private String _promptKey;

    /* What the requests of the response being handled asked for. */
    private boolean _uiShown;
    private RunChainRequest _pendingChain;
    private SecurityRequest _pendingSecurity;
    private boolean _completeChain;
    private int _pendingRollbacks;

    /**
     * Starts the processor thread and the start chain.
     * @param argStartChain the chain run first, or null
     * @param argDefaultChain the chain run when no other chain runs, or null
     */
    public void start(OpChainKey argStartChain, OpChainKey argDefaultChain) {
        _defaultChain = argDefaultChain;
        if (argStartChain != null) {
            enqueue(new XstChainAction(XstChainActionType.START, argStartChain), false);
        }
        else {
            enqueue(null, false);
        }
        Thread thread = new Thread(this::run, "OpChainProcessor");
        thread.start();
    }

    @Override
    public void handleXstEvent(IXstEvent argEvent) {
        enqueue(argEvent, false);
    }

    /**
     * Takes an event from the station's event router.
     * @param argEvent the event
     */
    public void handleExternalEvent(IXstEvent argEvent) {
        _autoLogoutTimer.restart();
        enqueue(argEvent, true);
    }

    /**
     * Waits until every event is handled and the running op waits for the user (or nothing runs).
     * @param argTimeoutMillis how long to wait at most
     * @return true if the processor waits for the user; false if the time ran out
     * @throws InterruptedException if the waiting thread is interrupted
     */
    public boolean awaitIdle(long argTimeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + argTimeoutMillis;
        synchronized (_idleLock) {
            while (!_idle) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                _idleLock.wait(left);
            }
            return true;
        }
    }

    private void enqueue(IXstEvent argEvent, boolean argExternal) {
        synchronized (_idleLock) {
            _idle = false;
            _queue.add(new Object[] {argEvent, Boolean.valueOf(argExternal)});
        }
    }

    @Override
    public void setDefaultChain(OpChainKey argKey, int argRollbackLevel) {
        _defaultChain = argKey;
        _defaultRollbackLevel = argRollbackLevel;
    }

    /** Rolls the top chain back (its reversible ops are undone) once the response is handled. */
    public void processRollback() {
        _pendingRollbacks++;
    }

    /** Ends the top chain once the response is handled (its remaining ops do not run). */
    public void completeCurrentChain() {
        _completeChain = true;
    }

    /**
     * Shows a prompt.
     * @param argRequest the request
     */
    public void showPrompt(PromptRequest argRequest) {
        IPrompt prompt = _promptFactory.get().getPrompt(argRequest.getPromptKey());
        if (prompt == null) {
            logger_.error("no prompt [{}] configured", argRequest.getPromptKey());
            return;
        }
        endBusy();
        if (_formRun != null && _formOp instanceof AbstractFormOp && _stack.stream().noneMatch(r -> r.op == _formOp)) {
            // the form op that showed the form is done: the form is of an earlier step (a form that a
            // display op shows stays for the ops after it)
            _modeProvider.get().getUiController().clearForm();
            _formRun = null;
        }
        _modeProvider.get().getUiController().showPrompt(prompt, argRequest.getArgs(), argRequest.getOverrides(),
                argRequest.getListItems());
        _promptShown = true;
        _uiShown = true;
        _scanHint = argRequest.isExpectingBarcodeScan();
        _promptKey = argRequest.getPromptKey();
        ChainRun top = _stack.peek();
        if (top != null && top.asker != top.op) {
            top.asker = top.op;
            top.firstPrompt = _promptKey;
        }
    }

    /**
     * Shows a form.
     * @param argRequest the request
     */
    public void showForm(AbstractFormRequest argRequest) {
        endBusy();
        _modeProvider.get().getUiController().showForm(argRequest);
        _formRun = _stack.peek();
        _formOp = (_formRun == null) ? null : _formRun.op;
        _uiShown = true;
    }

    /**
     * Shows messages in the message area, or clears it.
     * @param argMessages the messages, or null to clear
     */
    public void showMessages(List<IMessage> argMessages) {
        IMessageModel model = _modeProvider.get().getStationModel().getMessageModel();
        model.clearMessages();
        if (argMessages != null) {
            model.addMessage(argMessages);
        }
    }

    /**
     * Runs a chain once the response is handled.
     * @param argRequest the request
     */
    public void runChain(RunChainRequest argRequest) {
        _pendingChain = argRequest;
    }

    /**
     * Runs the security processing once the response is handled.
     * @param argRequest the request
     */
    public void runSecurity(SecurityRequest argRequest) {
        _pendingSecurity = argRequest;
    }

    private void run() {
        while (true) {
            Object[] item;
            try {
                synchronized (_idleLock) {
                    if (_queue.isEmpty()) {
                        _idle = true;
                        _idleLock.notifyAll();
                    }
                }
                item = _queue.take();
            }
            catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return;
            }
            try {
                dispatch((IXstEvent) item[0], (Boolean) item[1]);
            }
            catch (RuntimeException | Error ex) {
                logger_.error("op chain processing failed; the running chains end", ex);
                _stack.clear();
                proceed(null);
            }
        }
    }

    private void dispatch(IXstEvent argEvent, boolean argExternal) {
        if (argEvent instanceof XstChainAction) {
            startChainAction((XstChainAction) argEvent);
            return;
        }
        ChainRun run = _stack.peek();
        if (run == null) {
            proceed(null);
            return;
        }
        if (run.waitKind == WaitKind.NONE) {
            logger_.debug("nothing waits for {}", argEvent);
            return;
        }
        IXstEvent event = argEvent;
        if (argExternal && !(argEvent instanceof IXstAction)) {
            _observedInput = argEvent;
            if (run.waitKind != WaitKind.OP || !takes(run.op, argEvent)) {
                if (run.waitKind == WaitKind.OP && _scanHint && argEvent.getStringData() != null) {
                    XstDataAction answer = new XstDataAction(XstDataActionType.STANDARD, XstDataActionKey.ACCEPT);
                    answer.setData(argEvent.getStringData());
                    event = answer;
                }
                else {
                    logger_.debug("{} does not take {}", run.op, argEvent);
                    return;
                }
            }
        }
        // an answer typed at a prompt that observes device input is that input where an input rule names the chain
        if (run.waitKind == WaitKind.OP && event instanceof IXstDataAction
                && XstDataActionKey.ACCEPT.equals(((IXstDataAction) event).getActionKey()) && event.getStringData() != null) {
            IXstEvent typed = EventDiscriminator.getInstance()
                    .translateTypedAnswer(new KeyboardInput(event.getStringData()), run.chain.getChainKey().getName());
            if ((typed != null) && observes(run.op, typed)) {
                _observedInput = typed;
                event = typed;
            }
        }
        clearPrompt();
        WaitKind kind = run.waitKind;
        run.waitKind = WaitKind.NONE;
        if (kind == WaitKind.OP) {
            _wentBack = false;
        }
        if (kind == WaitKind.HALT) {
            proceed(null);
        }
        else if (kind == WaitKind.ERROR) {
            _nextEvent = null;
            if (run.retry) {
                run.op.resetOpState();
            }
            goBack(run.retry);
            proceed(_nextEvent);
        }
        else if (event instanceof IXstDataAction && XstDataActionKey.CANCEL.equals(((IXstDataAction) event).getActionKey())
                && run.op.getLongRunningMessage() != null && run.op.canceling()) {
            fail();
            proceed(null);
        }
        else if (kind == WaitKind.OP && backsUp(run.op, event)) {
            if (java.util.Objects.equals(_promptKey, run.firstPrompt)) {
                backup();
            }
            else {
                // at a later prompt of its own the op goes back to its first
                run.op.resetOpState();
                _nextEvent = null;
            }
            proceed(_nextEvent);
        }
        else {
            proceed(event);
        }
    }

    /*
     * BACK at the prompt of a plain op (no prompt or form op), or of a prompt op that waits for device
     * input and reads every answer first (an item scan op takes an answer without text as Total, the
     * voucher number prompt reads its text), goes back to the prompt before it as a prompt op's
     * handleDataAction does (at a later prompt of the op's own: to the op's first prompt).
     */
    private static boolean backsUp(Operation argOp, IXstEvent argEvent) {
        if (!(argEvent instanceof IXstDataAction) || !XstDataActionKey.valueOf("BACK").equals(((IXstDataAction) argEvent).getActionKey())
                || (argOp instanceof AbstractPromptOp && argOp.getObservedEvents().length == 0) || argOp instanceof AbstractFormOp) {
            return false;
        }
        return true;
    }

    private void startChainAction(XstChainAction argAction) {
        _wentBack = false;
        ChainRun top = _stack.peek();
        XstChainActionType type = argAction.getChainType();
        if (type == XstChainActionType.START || type == XstChainActionType.START_NEW_APP || top == null) {
            _stack.clear();
            // the default chain started by a button: as when it starts by itself, a job that made no transaction
            // leaves no values
            clearEndedTransaction(argAction.getOpChainKey().equals(_defaultChain));
            clearPrompt();
            // a new job: the form of the ended one goes
            _modeProvider.get().getUiController().clearForm();
            _formRun = null;
            if (push(argAction.getOpChainKey(), Mode.TOP)) {
                proceed(argAction);
            }
            else {
                proceed(null);
            }
            return;
        }
        if (top.waitKind != WaitKind.OP) {
            logger_.debug("{} ignored while {} is not waiting for input", argAction, top);
            return;
        }
        // a chain that cannot start leaves the op waiting with its prompt shown
        if (push(argAction.getOpChainKey(), (type == XstChainActionType.STACK && top.op == null) ? Mode.CONTINUE : Mode.RESUME)) {
            clearPrompt();
            top.waitKind = WaitKind.NONE;
            proceed(argAction);
        }
    }

    /* Runs ops until one waits. */
    private void proceed(IXstEvent argEvent) {
        IXstEvent event = argEvent;
        while (true) {
            ChainRun run = _stack.peek();
            if (run == null) {
                if (!startDefaultChain()) {
                    return;
                }
                continue;
            }
            if (run.op == null) {
                int depth = _stack.size();
                int step = run.next;
                if (!advance(run)) {
                    event = finish(true);
                    continue;
                }
                // the action that started the chain is its first step's: that step skipped, later ops start without it
                if (step == 0 && run.next > 1 && event instanceof IXstChainAction) {
                    event = null;
                }
                if (step == 0 && run.opIndex == 0) {
                    run.startEvent = event;
                }
                if (_stack.size() != depth) {
                    continue;
                }
            }
            if (run.waited && event != null) {
                // the values as the op gets its user's answer (an error that goes back to it puts them back)
                run.values = _defaultScope.copy();
            }
            if (handle(run, event, exec(run.op, event))) {
                _idleDefault = false;
                if (_formRun != null && !_stack.contains(_formRun)) {
                    // the chain that showed the form has ended
                    _modeProvider.get().getUiController().clearForm();
                    _formRun = null;
                }
                return;
            }
            event = _nextEvent;
        }
    }

    private IXstEvent _nextEvent;
    /* An error went back to an op that asked the user, who has not answered since. */
    private boolean _wentBack;
    /* The op that a backup or an error went back to: one that then ends without asking backs up further. */
    private Operation _backedTo;
    /* The last input event (scan, swipe) the waiting op observed: it also goes on to the next op. */
    private IXstEvent _observedInput;
    private boolean _idleDefault;

    private IOpResponse exec(Operation argOp, IXstEvent argEvent) {
        try {
            String busy = argOp.getLongRunningMessage();
            if (busy != null) {
                _busyState.start(argOp._formattables.getTranslatable(busy));
            }
            IOpResponse response;
            _transactionScope.hold();
            try {
                response = argOp.handleOpExec(argEvent);
            }
            finally {
                _transactionScope.postHeld();
            }
            return (response == null) ? Operation.HELPER.waitResponse() : response;
        }
        catch (RuntimeException ex) {
            logger_.error("{} failed", argOp, ex);
            return Operation.HELPER.errorNotifyResponse();
        }
    }

    /* Handles a response; returns true when the processor waits for an event. */
    private boolean handle(ChainRun argRun, IXstEvent argEvent, IOpResponse argResponse) {
        boolean fresh = argRun.fresh;
        argRun.fresh = false;
        boolean backedTo = (argRun.op != null) && (argRun.op == _backedTo);
        _backedTo = null;
        _uiShown = false;
        _pendingChain = null;
        _pendingSecurity = null;
        _completeChain = false;
        _pendingRollbacks = 0;
        _nextEvent = null;
        for (IOpRequest request : new ArrayList<>(argResponse.getOpRequests())) {
            request.handleRequest(this);
        }
        boolean waiting = false;
        switch (argResponse.getOpStatus()) {
            case COMPLETE:
                if (backedTo && !_uiShown && _pendingChain == null) {
                    // backed up to, it has nothing to ask now (its answer stands): back to the prompt before it
                    backup();
                    return false;
                }
                // an answer the op asked for is its own; an event it did not ask for (the chain's
                // start, a handed event) goes on to the next op
                _nextEvent = (fresh || argEvent == _observedInput) ? argEvent : null;
                completeOp(argRun);
                break;
            case COMPLETE_HALT:
                completeOp(argRun);
                if (_uiShown) {
                    argRun.waitKind = WaitKind.HALT;
                    waiting = true;
                }
                break;
            case INCOMPLETE:
                if (argResponse.hasRequests()) {
                    argRun.told = _uiShown && argRun.waited && argEvent != null;
                    argRun.waited |= _uiShown;
                    argRun.waitKind = WaitKind.OP;
                    waiting = true;
                }
                break;
            case WAIT:
                argRun.told = _uiShown && argRun.waited && argEvent != null;
                argRun.waited |= _uiShown;
                argRun.waitKind = WaitKind.OP;
                waiting = true;
                break;
            case ERROR:
                if (!_uiShown && argRun.op instanceof AbstractPromptOp && argRun.asker == argRun.op
                        && !_promptKey.equals(argRun.firstPrompt) && argEvent instanceof IXstDataAction
                        && XstDataActionKey.NO.equals(((IXstDataAction) argEvent).getActionKey())) {
                    // No at a later question of a prompt op's own (a carton not on the document: add it?) fails
                    // that answer only: the op asks its first prompt again, as after Back there
                    argRun.op.resetOpState();
                    return false;
                }
                // an op that asked the user and tells why it fails asks again: by its error's message, or by the
                // notice it showed on an answer, which the user has just acknowledged with OK, where a prompt op
                // left the OK to the prompt op or the notice was its validation message (an error the op answers
                // to the OK itself means that it fails)
                argRun.retry = argRun.waited && (_uiShown || (argRun.told && argEvent instanceof IXstDataAction
                        && XstDataActionKey.ACCEPT.equals(((IXstDataAction) argEvent).getActionKey())
                        && argRun.op instanceof AbstractPromptOp && (((AbstractPromptOp) argRun.op)._untaken == argEvent
                        || _promptKey.equals(((AbstractPromptOp) argRun.op).getErrorPromptKey()))));
                if (_uiShown) {
                    argRun.waitKind = WaitKind.ERROR;
                    waiting = true;
                }
                else {
                    goBack(argRun.retry);
                    return false;
                }
                break;
            case BACKUP:
                backup();
                return false;
            default:
                break;
        }
        if (_pendingRollbacks > 0) {
            _pendingChain = null;
            for (int i = 0; i < _pendingRollbacks && !_stack.isEmpty() && _pendingChain == null; i++) {
                rollbackTop();
            }
            resumeAfterRemoval();
            if (_pendingChain != null) {
                startRequestedChain(argRun, _pendingChain);
            }
            return false;
        }
        if (_completeChain) {
            argRun.op = null;
            argRun.next = argRun.chain.getSteps().size();
            argRun.waitKind = WaitKind.NONE;
            return false;
        }
        if (_pendingChain != null) {
            startRequestedChain(argRun, _pendingChain);
            return false;
        }
        if (_pendingSecurity != null) {
            startSecurity(argRun, _pendingSecurity);
            return false;
        }
        return waiting;
    }

    /* Starts a chain asked for by a response; if it cannot start, the asking chain fails. */
    private void startRequestedChain(ChainRun argRun, RunChainRequest argRequest) {
        XstChainActionType type = argRequest.getType();
        boolean clear = argRequest.isClearChains() || type == XstChainActionType.START
                || type == XstChainActionType.START_NEW_APP;
        if (clear) {
            _stack.clear();
            chainsEnded();
        }
        Mode mode = clear ? Mode.TOP : (type == XstChainActionType.STACK || argRun.op == null) ? Mode.CONTINUE : Mode.RESUME;
        argRun.waitKind = WaitKind.NONE;
        if (push(argRequest.getChainKey(), mode)) {
            _nextEvent = argRequest.getEvent();
            if (clear && _uiShown && _formRun == argRun) {
                // a form shown with the start is the started chain's (CheckSaleCompleteOp: the sale's lines and
                // amount through the sale's completion)
                _formRun = _stack.peek();
            }
        }
        else if (!clear) {
            fail();
        }
    }

    private void startSecurity(ChainRun argRun, SecurityRequest argRequest) {
        String[] privileges = argRequest.getPrivileges();
        ISystemUser user = _stationState.getSystemUser();
        _defaultScope.setValue(ISecurityConstants.CURRENT_PRIVILEGES, privileges);
        _defaultScope.setValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP, ProcessingStep.INITIAL_STEP);
        _defaultScope.setValue(ISecurityConstants.CURRENT_USER_ACCESS_LEVEL,
                _securityUtil.getAccessLevel(privileges, user));
        _defaultScope.clearValue(ISecurityConstants.CURRENT_ADDITIONAL_SECURITY_USER);
        _defaultScope.clearValue(ISecurityConstants.CURRENT_SECOND_PROMPT_USER);
        _defaultScope.setValue(AuthenticationStyleCondition.CURRENT_AUTHENTICATION_STYLE, argRequest.getAuthenticationStyle());
        _securityMgr.setRequestType(argRequest.getRequestType());
        _securityMgr.setLoginSuccessful(false);
        _securityMgr.setSecurityPromptMessage(argRequest.getPromptMessage());
        argRun.waitKind = WaitKind.NONE;
        if (push(SECURITY_CHAIN, Mode.RESUME)) {
            _stack.peek().security = true;
        }
        else {
            _nextEvent = securityEvent(false);
        }
    }

    private IXstEvent securityEvent(boolean argChainSucceeded) {
        boolean success = argChainSucceeded && _securityMgr.isLoginSuccessful();
        ISystemUser user = _defaultScope.getValue(ISecurityConstants.CURRENT_ADDITIONAL_SECURITY_USER);
        // a security left (its sign-on cancelled) was passed by nobody, not by the user signed on
        return new XstEvent(XstDataActionType.STANDARD, new SecurityResponse(success,
                (user != null || !argChainSucceeded) ? user : _stationState.getSystemUser(), _securityMgr.getLoginFailureMessage()));
    }

    /* Moves the run to its next applicable op; returns false when the chain has no more. */
    private boolean advance(ChainRun argRun) {
        List<OpChainStep> steps = argRun.chain.getSteps();
        while (argRun.next < steps.size()) {
            OpChainStep step = steps.get(argRun.next++);
            if (!_factory.isStepApplicable(step)) {
                continue;
            }
            if (step.getLink() != null) {
                if (push(step.getLink(), Mode.CONTINUE)) {
                    _stack.peek().linkStep = argRun.next - 1;
                    return true;
                }
                continue;
            }
            Operation op = _factory.createOp(step, argRun.chain);
            if (!op.isRunnable()) {
                if (op.isComplete()) {
                    argRun.done.add(new Done(op, argRun.next - 1, false));
                }
                continue;
            }
            argRun.op = op;
            argRun.opIndex = argRun.next - 1;
            argRun.waited = false;
            argRun.fresh = true;
            showContext(op);
            return true;
        }
        return false;
    }

    private void showContext(Operation argOp) {
        if (argOp != null && argOp.getContextDescriptor() != null) {
            _modeProvider.get().getUiController().handleContextTransition(argOp.getContextDescriptor(), null);
        }
    }

    private boolean push(OpChainKey argKey, Mode argMode) {
        OpChain chain = (OpChain) _factory.getOpChain(argKey);
        if (chain == null) {
            logger_.error("no op chain [{}] configured", argKey);
            return false;
        }
        if (!_factory.areGranted(chain.getRules())) {
            logger_.info("op chain [{}] is not allowed now", argKey);
            return false;
        }
        logger_.debug("start chain {} ({})", argKey, argMode);
        ChainRun run = new ChainRun(chain, argMode);
        run.transaction = _transactionScope.getTransaction();
        run.ended = _transactionScope.isTransactionEnded() ? run.transaction : null;
        // no list chosen yet: the register's list is shown
        run.listKey = java.util.Objects.requireNonNullElse(_modeProvider.get().getStationModel().getCurrentListModelKey(),
                ModelKeys.CURRENT_TRANSACTION);
        _stack.push(run);
        return true;
    }

    private void completeOp(ChainRun argRun) {
        Done done = new Done(argRun.op, argRun.opIndex, argRun.waited);
        done.values = argRun.values;
        argRun.done.add(done);
        argRun.values = null;
        argRun.op = null;
        argRun.waited = false;
    }

    /* Ends the top chain; returns the event for the op that gets control back. */
    private IXstEvent finish(boolean argSuccess) {
        ChainRun run = _stack.pop();
        // a transaction the chain ended is done with (a linked chain is a part of the chain that links it); one
        // ended before it started stays with the chain below (a count saved, then counted again after a Back)
        if (run.linkStep < 0 && (run.ended == null || run.ended != _transactionScope.getTransaction())) {
            chainsEnded();
        }
        ChainRun below = _stack.peek();
        if (below == null) {
            return null;
        }
        below.waitKind = WaitKind.NONE;
        if (argSuccess && run.linkStep >= 0) {
            // a linked chain is one of the chain's steps: a backup goes back into it
            below.done.add(new Done(run, run.linkStep));
        }
        else if (argSuccess) {
            keepTransaction();
        }
        // a chain the security processing stacked failed (its sign-on cancelled): the security fails
        if (!argSuccess && below.security) {
            return finish(false);
        }
        // the chain of one object failed (e.g. its prompt cancelled): the op iterating over them fails with it,
        // back to what asked the user before it
        if (!argSuccess && !run.security && below.op instanceof AbstractIteratingOp) {
            below.op.resetOpState();
            _wentBack = false;
            goBack(false);
            return _nextEvent;
        }
        IXstEvent event = run.security ? securityEvent(argSuccess) : null;
        IStationModel station = _modeProvider.get().getStationModel();
        if (run.mode == Mode.RESUME) {
            // the op that gets control back shows its own list and context again, not those of the chain it
            // stacked
            showListOf(run, station);
            showContext(below.op);
        }
        if (argSuccess || run.security || run.mode == Mode.RESUME) {
            // the op that wait-stacked the chain gets control back, unless it no longer applies
            // (what it asked for is there): it is then done; an iterating op goes on with its next object
            if (!run.security && below.op != null && !(below.op instanceof AbstractIteratingOp) && !below.op.isRunnable()) {
                completeOp(below);
            }
            return event;
        }
        return finish(false);
    }

    /* The list shown when the chain started is shown again. */
    private static void showListOf(ChainRun argRun, IStationModel argStation) {
        if (!java.util.Objects.equals(argRun.listKey, argStation.getCurrentListModelKey())) {
            argStation.setCurrentListModel(argRun.listKey);
        }
    }

    private void fail() {
        if (!_stack.isEmpty()) {
            _nextEvent = finish(false);
        }
    }

    /*
     * After an error: goes back to the op that asked the user what caused it (the failing op itself when
     * argRetry, else the last op that asked the user in the top chain or the chains below it that it
     * continues); a chain that gives control back to an op below ends as failed. A second error before
     * the user answered again ends the chains as failed.
     */
    private void goBack(boolean argRetry) {
        if (_wentBack) {
            fail();
            return;
        }
        _wentBack = true;
        ChainRun top = _stack.peek();
        while (!_stack.isEmpty()) {
            ChainRun run = _stack.peek();
            run.waitKind = WaitKind.NONE;
            if (run.op != null && (run != top || argRetry)) {
                // an op below waits for the chain above it, or the failing op asks again
                return;
            }
            for (int i = run.done.size() - 1; i >= 0; i--) {
                Done d = run.done.get(i);
                if (d.waited) {
                    run.done.subList(i, run.done.size()).clear();
                    // it asks again: what the ops set since its answer goes (a refused bar code's price)
                    if (d.values != null) {
                        _defaultScope.restore(d.values);
                    }
                    d.op.resetOpState();
                    run.op = d.op;
                    run.opIndex = d.index;
                    run.next = d.index + 1;
                    run.waited = true;
                    // as after a backup: if it has nothing to ask now (its answer stands), back further
                    _backedTo = d.op;
                    return;
                }
            }
            if (run.mode != Mode.CONTINUE || run.security) {
                _nextEvent = finish(false);
                return;
            }
            _stack.pop();
        }
    }

    /*
     * Goes back to the op that last asked the user, reversing the ops done since, that op included; a chain
     * a reversal asks for runs instead (a START chain in place of all chains), the ops before it stay.
     */
    private void backup() {
        _pendingChain = null;
        _nextEvent = null;
        chains:
        while (!_stack.isEmpty()) {
            ChainRun run = _stack.peek();
            run.op = null;
            run.waitKind = WaitKind.NONE;
            for (int i = run.done.size() - 1; i >= 0; i--) {
                Done d = run.done.remove(i);
                if (d.link != null) {
                    // a linked chain that ended: back into it (the chain goes on after it again)
                    run.next = d.index + 1;
                    _stack.push(d.link);
                    continue chains;
                }
                // the op that asked the user is undone too: it asks again and does its work anew
                if (reverse(d.op)) {
                    run.next = d.index + 1;
                    startRequestedChain(run, _pendingChain);
                    return;
                }
                if (d.waited) {
                    d.op.resetOpState();
                    run.op = d.op;
                    run.opIndex = d.index;
                    run.next = d.index + 1;
                    run.waited = true;
                    _backedTo = d.op;
                    // the chain's first op runs again with the event that started the chain
                    _nextEvent = (d.index == 0) ? run.startEvent : null;
                    return;
                }
            }
            _stack.pop();
            // a job backed out of leaves no transaction that its own steps made and did not end
            IPosTransaction tran = _transactionScope.getTransaction();
            if (tran != null && tran != run.transaction && !_transactionScope.isTransactionEnded()) {
                _transactionScope.clearValue(TransactionScope.CURRENT_TRANSACTION);
            }
            else if (run.kept && tran == run.transaction) {
                keepTransaction();
            }
            // as when it ends: the list of the chain backed out of goes
            if (run.mode == Mode.RESUME) {
                showListOf(run, _modeProvider.get().getStationModel());
            }
            ChainRun below = _stack.peek();
            if (below != null && below.op != null && below.waited) {
                below.op.resetOpState();
                below.waitKind = WaitKind.NONE;
                showContext(below.op);
                _nextEvent = (below.opIndex == 0) ? below.startEvent : null;
                return;
            }
            if (below != null && below.op != null) {
                below.op = null;
            }
        }
    }

    /* What a chain stacked on the top chain made is kept when the top chain (and a chain that links it) is backed out of. */
    private void keepTransaction() {
        for (ChainRun r : _stack) {
            r.transaction = _transactionScope.getTransaction();
            r.kept = true;
            if (r.linkStep < 0) {
                break;
            }
        }
    }

    /* Rolls the top chain back, up to a reversal that asks for a chain (the ops before it stay). */
    private void rollbackTop() {
        ChainRun run = _stack.pop();
        for (int i = run.done.size() - 1; i >= 0 && _pendingChain == null; i--) {
            reverse(run.done.get(i).op);
        }
    }

    private void resumeAfterRemoval() {
        ChainRun below = _stack.peek();
        if (below != null) {
            below.waitKind = WaitKind.NONE;
            // the op that gets control back after the chains above it are rolled back (a register unlocked) shows its
            // own context again
            showContext(below.op);
        }
    }

    /* Reverses the op; returns true when its reversal asks for a chain (it runs once the backup is done). */
    private boolean reverse(Operation argOp) {
        if (argOp instanceof IReversibleOp && argOp.isApplicableToReverse()) {
            try {
                argOp.handleOpReverse(null).getOpRequests().stream().filter(RunChainRequest.class::isInstance)
                        .forEach(r -> r.handleRequest(this));
            }
            catch (RuntimeException ex) {
                logger_.error("reversing {} failed", argOp, ex);
            }
        }
        return _pendingChain != null;
    }

    private boolean startDefaultChain() {
        if (_defaultChain == null) {
            return false;
        }
        if (_idleDefault) {
            logger_.error("default chain [{}] ended without waiting for the user; it is not started again", _defaultChain);
            return false;
        }
        _idleDefault = true;
        while (_stack.size() > _defaultRollbackLevel) {
            _stack.pop();
        }
        // every job has ended: the values the ops handed each other go, the form and list of an ended
        // job, and a transaction that is no longer open (completed, cancelled or suspended)
        _defaultScope.clear();
        _modeProvider.get().getUiController().clearForm();
        _formRun = null;
        // the list of an ended job goes: the register's list (the transaction's lines) shows again
        IStationModel station = _modeProvider.get().getStationModel();
        if (station.getCurrentListModelKey() != null && !ModelKeys.CURRENT_TRANSACTION.equals(station.getCurrentListModelKey())) {
            station.setCurrentListModel(ModelKeys.CURRENT_TRANSACTION);
        }
        // an ended transaction leaves the scope; with no transaction, the values a job that made none left go
        clearEndedTransaction(true);
        return push(_defaultChain, Mode.TOP);
    }

    /*
     * Chains ended (the top one, or all by a start): a transaction they ended leaves the scope, and one under way keeps
     * its copy in temporary storage up to date: after a restart it is an orphan with the lines and tenders it had.
     */
    private void chainsEnded() {
        clearEndedTransaction(false);
        if (_transactionScope.getTransaction() != null) {
            _transactionHelper.get().saveTransactionToTempStorage(_transactionScope.getTransaction());
        }
    }

    /*
     * A transaction that is no longer open (completed, cancelled or suspended) leaves the transaction scope; with
     * argNoTransaction, so do the values a job that made no transaction left.
     */
    private void clearEndedTransaction(boolean argNoTransaction) {
        if (_transactionScope.isTransactionEnded() || (argNoTransaction && _transactionScope.getTransaction() == null)) {
            _transactionScope.clearValue(TransactionScope.CURRENT_TRANSACTION);
        }
    }

    /* The waiting op takes an input event it observes; one that names none takes any at its prompt. */
    private boolean takes(Operation argOp, IXstEvent argEvent) {
        return observes(argOp, argEvent)
                || (_promptShown && argOp.getObservedEvents().length == 0 && argOp.getObservedEventInterfaces().length == 0);
    }

    private static boolean observes(Operation argOp, IXstEvent argEvent) {
        for (IXstEventType type : argOp.getObservedEvents()) {
            if (type != null && type.equals(argEvent.getType())) {
                return true;
            }
        }
        for (Class<?> c : argOp.getObservedEventInterfaces()) {
            if (c.isInstance(argEvent)) {
                return true;
            }
        }
        return false;
    }

    private void clearPrompt() {
        if (_promptShown) {
            _promptShown = false;
            _scanHint = false;
            _modeProvider.get().getUiController().clearPrompt();
        }
    }

    private void endBusy() {
        if (_busyState instanceof BusyState) {
            ((BusyState) _busyState).end();
        }
    }

    /** A running chain. */
    private static final class ChainRun {
        private final OpChain chain;
        private final Mode mode;
        private final List<Done> done = new ArrayList<>();
        private int next;
        private int opIndex;
        private Operation op;
        private boolean waited;
        /* The op has not run yet: the event it gets is not one it asked for. */
        private boolean fresh;
        private boolean security;
        /* The step of the chain below that links this chain (OpChainLink), or -1. */
        private int linkStep = -1;
        private WaitKind waitKind = WaitKind.NONE;
        /* The failing op asked the user before its error: it asks again. */
        private boolean retry;
        /* The op's prompt shown last answers the user's answer to its own earlier prompt (a notice). */
        private boolean told;
        /* The values as the op got its user's last answer. */
        private Map<ValueKey<?>, Object> values;
        /* The op that showed firstPrompt, its first prompt (Back at a later prompt of its own goes back to it). */
        private Operation asker;
        private String firstPrompt;
        /* The current transaction when the chain started, or the one a chain it stacked made (kept). */
        private Object transaction;
        private boolean kept;
        /* The current transaction when the chain started, if it had ended then. */
        private Object ended;
        /* The event that started the chain, which its first op got. */
        private IXstEvent startEvent;
        /* The list shown when the chain started. */
        private ModelKey<? extends IListEditModel<Object>> listKey;

        ChainRun(OpChain argChain, Mode argMode) {
            chain = argChain;
            mode = argMode;
        }

        @Override
        public String toString() {
            return chain + "@" + op;
        }
    }

    /** An op that was done. */
    private static final class Done {
        private final Operation op;
        private final int index;
        private final boolean waited;
        /* A linked chain that ended (op is then null). */
        private final ChainRun link;
        /* The values as the op got its user's last answer. */
        private Map<ValueKey<?>, Object> values;

        Done(Operation argOp, int argIndex, boolean argWaited) {
            op = argOp;
            index = argIndex;
            waited = argWaited;
            link = null;
        }

        Done(ChainRun argLink, int argIndex) {
            op = null;
            index = argIndex;
            waited = false;
            link = argLink;
        }
    }
}
