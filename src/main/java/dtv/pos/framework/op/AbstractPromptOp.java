package dtv.pos.framework.op;

import dtv.i18n.IFormattable;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.req.RunChainRequest;
import dtv.pos.framework.op.req.SecurityResponse;
import dtv.pos.framework.validation.ValidationHelper;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.OpStatus;
import dtv.pos.iframework.op.IPromptOp;
import dtv.pos.iframework.op.IValidationOp;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.IValidationRule;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Base of the ops that ask the user with a prompt. The first run shows the prompt (state
 * POST_PROMPT); the answer comes back as the next event and goes to {@link #handlePromptEvent}
 * (a data action to {@link #handleDataAction}: BACK backs up); when these answer null, the answer
 * is checked with the validation rules and then handed to {@link #handlePromptResponse}. A failed
 * rule shows the error prompt (state ERROR_MESSAGE_PROMPT, after which the prompt is asked
 * again) or, if a privilege may override it, asks the security processing (state
 * SECURITY_PROCESSING; not allowed, the prompt is asked again).
 */
public abstract class AbstractPromptOp extends Operation implements IPromptOp, IValidationOp {

    /** The prompt is shown; the answer is awaited. */
    protected static final IOpState POST_PROMPT = new OpState("POST_PROMPT");

    /* The last answer wait-stacked a chain (the op is then done when control comes back). */
    private boolean _answerStackedChain;
    /** An error prompt is shown. */
    protected static final IOpState ERROR_MESSAGE_PROMPT = new OpState("ERROR_MESSAGE_PROMPT");
    /** The security processing runs for the op. */
    protected static final IOpState SECURITY_PROCESSING = new OpState("SECURITY_PROCESSING");

    /** The key of the prompt that tells why validation failed. */
    private static final String DEFAULT_ERROR_PROMPT_KEY = "VALIDATION_ERROR_MESSAGE";

    @Inject
    private ValidationHelper _validationHelper;

    private List<IValidationRule> _validationRules = new ArrayList<>();
    private IXstEvent _securedEvent;
    /* The action last left to the prompt op (handleDataAction answered null for it). */
    IXstDataAction _untaken;

    /** Makes a cancelable prompt op. */
    protected AbstractPromptOp() {
        super(true);
    }

    /**
     * @param argCancelable true if the user may cancel the op while it waits
     */
    protected AbstractPromptOp(boolean argCancelable) {
        super(argCancelable);
    }

    /** @return the key of the prompt when none is configured */
    @Override
    public abstract String getDefaultPromptKey();

    /**
     * Handles the answer to the prompt (after the validation rules passed).
     * @param argEvent the answer, or null when control comes back to the op
     * @return the response
     */
    public abstract IOpResponse handlePromptResponse(IXstEvent argEvent);

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();
        if (state == null) {
            return handleInitialState(argEvent);
        }
        if (state == SECURITY_PROCESSING) {
            return handleSecurityProcessing(argEvent);
        }
        if (state == ERROR_MESSAGE_PROMPT) {
            // the op starts again knowing that it comes back from its error (a selection op goes back then)
            IOpResponse again = handleInitialState(null);
            if (getOpState() == ERROR_MESSAGE_PROMPT) {
                setOpState(null);
            }
            return again;
        }
        // no event: control is back after a chain; after one the answer wait-stacked the answer is done,
        // else (a chain of the prompt's buttons) the prompt shows again
        if (argEvent == null && state == POST_PROMPT) {
            if (_answerStackedChain) {
                _answerStackedChain = false;
                return HELPER.completeResponse();
            }
            return handleInitialState(null);
        }
        // null: the answer was not handled there; it is validated and handed to handlePromptResponse (BACK goes
        // to handleDataAction also where the op reads its answer in a handlePromptEvent of its own)
        IOpResponse response = (argEvent instanceof IXstDataAction
                && XstDataActionKey.valueOf("BACK").equals(((IXstDataAction) argEvent).getActionKey()))
                ? handleDataAction((IXstDataAction) argEvent) : handlePromptEvent(argEvent);
        if (response == null) {
            response = validateAndRespond(argEvent);
        }
        _answerStackedChain = (response != null) && (response.getOpStatus() == OpStatus.WAIT)
                && response.getOpRequests().stream().anyMatch(r -> r instanceof RunChainRequest);
        // an answer taken without showing anything (e.g. a list entry changed), or one the op does not
        // take (no response: a list only shown): the prompt shows again
        if ((response == null || (response.getOpStatus() == OpStatus.INCOMPLETE && !response.hasRequests()))
                && getOpState() == POST_PROMPT) {
            return handleInitialState(null);
        }
        return response;
    }

    /** @return the key of the prompt asked: the configured one, else the default */
    @Override
    protected String getPromptKey() {
        String configured = super.getPromptKey();
        return (configured != null) ? configured : getDefaultPromptKey();
    }

    /** @return the key of the prompt that tells why validation failed */
    protected String getErrorPromptKey() {
        return DEFAULT_ERROR_PROMPT_KEY;
    }

    /**
     * @param argEvent the event of the run
     * @return the arguments of the prompt's texts; by default none
     */
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        return new IFormattable[0];
    }

    /**
     * Shows the prompt.
     * @param argEvent the event of the run
     * @return the response
     */
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        setOpState(POST_PROMPT);
        return getPromptResponse(argEvent, getPromptKey(), getPromptArgs(argEvent));
    }

    /**
     * @param argEvent the event of the run
     * @param argPromptKey the prompt
     * @param argPromptArgs the arguments of its texts
     * @return the response that shows the prompt
     */
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        return HELPER.getPromptResponse(argPromptKey, argPromptArgs);
    }

    /**
     * Takes the event that answers the prompt: a data action goes to {@link #handleDataAction}.
     * @param argEvent the event, or null
     * @return the response, or null when the answer is to be validated and handed to
     *         {@link #handlePromptResponse}
     */
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        if (argEvent instanceof IXstDataAction) {
            return handleDataAction((IXstDataAction) argEvent);
        }
        return null;
    }

    /**
     * Takes an answer by action: BACK backs up.
     * @param argAction the action
     * @return the response, or null when the answer is to be validated and handed to
     *         {@link #handlePromptResponse}
     */
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        if (XstDataActionKey.valueOf("BACK").equals(argAction.getActionKey())) {
            return HELPER.getBackupResponse();
        }
        _untaken = argAction;
        return null;
    }

    /**
     * Handles the event that ends the security processing.
     * @param argEvent the event; its data is the SecurityResponse
     * @return the response
     */
    protected IOpResponse handleSecurityProcessing(IXstEvent argEvent) {
        if (argEvent == null || !(argEvent.getData() instanceof SecurityResponse)) {
            return HELPER.waitResponse();
        }
        SecurityResponse response = (SecurityResponse) argEvent.getData();
        setOpState(POST_PROMPT);
        if (!response.successful()) {
            return handleSecurityFailure(argEvent, response);
        }
        IXstEvent secured = _securedEvent;
        _securedEvent = null;
        return (secured != null) ? handlePromptResponse(secured) : HELPER.completeResponse();
    }

    /**
     * Handles a failed security processing.
     * @param argEvent the event
     * @param argResponse the security response
     * @return the response; by default the prompt is asked again (the answer not allowed is not taken)
     */
    protected IOpResponse handleSecurityFailure(IXstEvent argEvent, SecurityResponse argResponse) {
        return handleInitialState(null);
    }

    @Override
    public List<IValidationRule> getValidationRules() {
        return _validationRules;
    }

    @Override
    public void setValidationRules(List<IValidationRule> argRules) {
        _validationRules = (argRules == null) ? new ArrayList<>() : argRules;
    }

    @Override
    public IOpResponse runValidationCheck(IXstEvent argEvent, String argFailedPrompt) {
        List<IValidationRule> rules = getValidationRules();
        if (rules == null || rules.isEmpty()) {
            return HELPER.completeResponse();
        }
        IValidationResultList results = _validationHelper.applyValidationRules(argEvent, rules);
        if (results.isValid()) {
            return HELPER.completeResponse();
        }
        IValidationResult failed = results.getInvalidResults(0);
        if (results.isSecured() && failed.getPrivilege() != null) {
            setOpState(SECURITY_PROCESSING);
            _securedEvent = argEvent;
            return HELPER.getSecurityAuthorizeResponse(new String[] {failed.getPrivilege()}, failed.getMessage());
        }
        // a failure without a message (e.g. nothing entered) tells nothing: the prompt shows again
        if (failed.getMessage() == null) {
            return HELPER.incompleteResponse();
        }
        setOpState(ERROR_MESSAGE_PROMPT);
        return HELPER.getPromptResponse(argFailedPrompt, failed.getMessage());
    }

    /**
     * @param argEvent an event with a number as data, or null
     * @return the number, or null if there is none
     */
    protected BigDecimal getBigDecimal(IXstEvent argEvent) {
        Object data = (argEvent == null) ? null : argEvent.getData();
        if (data instanceof BigDecimal) {
            return (BigDecimal) data;
        }
        if (data instanceof Number) {
            return new BigDecimal(data.toString());
        }
        String text = (data == null) ? null : data.toString().trim();
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(text);
        }
        catch (NumberFormatException ex) {
            return null;
        }
    }

    private IOpResponse validateAndRespond(IXstEvent argEvent) {
        // a No declines what the rules check: it is not validated
        if (argEvent instanceof IXstDataAction
                && XstDataActionKey.NO.equals(((IXstDataAction) argEvent).getActionKey())) {
            return handlePromptResponse(argEvent);
        }
        IOpResponse validation = runValidationCheck(argEvent, getErrorPromptKey());
        if (!validation.getOpStatus().isComplete()) {
            return validation;
        }
        return handlePromptResponse(argEvent);
    }
}
