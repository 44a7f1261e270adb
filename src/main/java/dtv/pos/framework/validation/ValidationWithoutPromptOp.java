package dtv.pos.framework.validation;

import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.SecurityResponse;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IValidationOp;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.IValidationRule;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * An op that only checks its validation rules. Passing goes on to {@link #handleValid}; a failure
 * shows the error prompt (state ERROR_MESSAGE_PROMPT) and the answer goes to
 * {@link #handleAfterErrorMsgPrompt}; a failure a privilege may override asks the security
 * processing, whose success counts as passing.
 */
public class ValidationWithoutPromptOp extends Operation implements IValidationOp {

    /** An error prompt is shown. */
    protected static final IOpState ERROR_MESSAGE_PROMPT = new OpState("ERROR_MESSAGE_PROMPT");
    /** The security processing runs for the op. */
    protected static final IOpState SECURITY_PROCESSING = new OpState("SECURITY_PROCESSING");

    private static final String DEFAULT_ERROR_PROMPT_KEY = "VALIDATION_ERROR_MESSAGE";

    /** Applies the validation rules. */
    @Inject
    protected ValidationHelper _validationHelper;

    private List<IValidationRule> _validationRules = new ArrayList<>();
    private boolean _validationIgnorable;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() == ERROR_MESSAGE_PROMPT) {
            setOpState(null);
            return handleAfterErrorMsgPrompt(argEvent);
        }
        if (getOpState() == SECURITY_PROCESSING) {
            if (argEvent == null || !(argEvent.getData() instanceof SecurityResponse)) {
                return HELPER.waitResponse();
            }
            setOpState(null);
            return ((SecurityResponse) argEvent.getData()).successful() ? handleValid(argEvent)
                    : HELPER.silentErrorResponse();
        }
        return handleInitialState(argEvent);
    }

    /**
     * Checks the rules.
     * @param argEvent the event of the run
     * @return the response
     */
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        IOpResponse response = runValidationCheck(argEvent, getErrorPromptKey(argEvent));
        return response.getOpStatus().isComplete() ? handleValid(argEvent) : response;
    }

    /**
     * Goes on once the rules passed.
     * @param argEvent the event of the run
     * @return the response; by default the op is done
     */
    protected IOpResponse handleValid(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * Goes on after the user read why the rules failed.
     * @param argEvent the answer to the error prompt
     * @return the response: as valid if the failure may be ignored and the user chose to,
     *         else the chain ends
     */
    protected IOpResponse handleAfterErrorMsgPrompt(IXstEvent argEvent) {
        return isValidationIgnorable(argEvent) ? handleValid(argEvent) : HELPER.silentErrorResponse();
    }

    /**
     * @param argEvent the event of the run
     * @return the key of the prompt that tells why the rules failed
     */
    protected String getErrorPromptKey(IXstEvent argEvent) {
        return DEFAULT_ERROR_PROMPT_KEY;
    }

    /** @param argIgnorable true if the user may go on despite a failure */
    protected void setValidationIgnorable(boolean argIgnorable) {
        _validationIgnorable = argIgnorable;
    }

    /**
     * @param argEvent the answer to the error prompt
     * @return true if the failure may be ignored and the user answered YES
     */
    protected boolean isValidationIgnorable(IXstEvent argEvent) {
        return _validationIgnorable && argEvent instanceof IXstAction
                && XstDataActionKey.YES.equals(((IXstAction) argEvent).getActionKey());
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
        IValidationResultList results = _validationHelper.applyValidationRules(argEvent, getValidationRules());
        if (results.isValid()) {
            return HELPER.completeResponse();
        }
        IValidationResult failed = results.getInvalidResults(0);
        if (results.isSecured()) {
            setOpState(SECURITY_PROCESSING);
            return HELPER.getSecurityAuthorizeResponse(new String[] {failed.getPrivilege()}, failed.getMessage());
        }
        // a failure without a message tells nothing: the op fails without a notice
        if (failed.getMessage() == null) {
            return HELPER.silentErrorResponse();
        }
        setOpState(ERROR_MESSAGE_PROMPT);
        return HELPER.getPromptResponse(argFailedPrompt, failed.getMessage());
    }
}
