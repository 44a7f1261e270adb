package dtv.pos.employee;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.req.SecurityResponse;
import dtv.pos.framework.validation.ValidationHelper;
import dtv.pos.framework.validation.ValidationRuleList;
import dtv.pos.framework.worker.IWorker;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IValidationOp;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.IValidationRule;
import dtv.util.crypto.EncString;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.daocommon.ISystemUser;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * PromptNewPasswordOp lets a user enter a new password. It validates the password. It
 * then saves it for the employee stored under
 * {@code ValueKeys.SELECTED_EMPLOYEE_FOR_PASSWORD_CHANGE}.
 */
public class PromptNewPasswordOp
        extends AbstractFormOp<NewPasswordModel>
        implements IValidationOp {

    /**
     * Prompting for an error message after pressing OK.
     */
    protected final IOpState ERROR_MESSAGE_PROMPT = new OpState("ERROR_MESSAGE_PROMPT");
    /**
     * Waiting for a security authorization.
     */
    private final IOpState SECURITY_PROCESSING = new OpState("SECURITY_PROCESSING");
    /**
     * Rules run when OK is pressed. They read the passwords that handleDataAction places in scope.
     */
    @Inject
    @Named("newPasswordForForcePasswordChange")
    private ValidationRuleList _passwordRules;
    @Inject
    private IEmployeeHelper _employeeHelper;
    @Inject
    private ValidationHelper _validationHelper;
    @Inject
    @Named("createPasswordStorageFileWorker")
    private IWorker _createPasswordStorageFileWorker;

    /**
     * 
     *{@inheritDoc}
     */
    @Override
    public List<IValidationRule> getValidationRules() {
        return _passwordRules.getRules();
    }

    /**
     * 
     *{@inheritDoc}
     */
    @Override
    public IOpResponse runValidationCheck(IXstEvent argEvent, String argFailedPrompt) {
        // Only the first failing result is acted on, even when several rules fail.
        IValidationResultList results = _validationHelper.applyValidationRules(argEvent, getValidationRules());

        if (results.isValid()) {
            /* All validation rules passed. */
            return HELPER.completeResponse();
        }

        IValidationResult r = results.getInvalidResults(0);
        IFormattable problemsMessage = r.getMessage();
        String priv = r.getPrivilege();

        // A failure that names a privilege asks for authorization instead of showing the message.
        // handleSecurityProcessing picks up the answer.
        if (results.isSecured() && (priv != null)) {
            setOpState(SECURITY_PROCESSING);
            return HELPER.getSecurityAuthorizeResponse(new String[]{priv}, null);
        }

        setOpState(ERROR_MESSAGE_PROMPT);
        return HELPER.getPromptResponse(argFailedPrompt, new IFormattable[]{problemsMessage});
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public void setValidationRules(List<IValidationRule> argRules) {
        // Not implemented
    }

    /**
     * Creates the model.
     */
    @Override
    protected NewPasswordModel createModel() {
        return new NewPasswordModel();
    }

    /**
     * Gets the form key.
     */
    @Override
    protected String getFormKey() {
        return "NEW_PASSWORD";
    }

    /* Handles the responses to the security authorization and to the
     * validation error message.
     */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        IOpState state = getOpState();

        if (state == SECURITY_PROCESSING) {
            return handleSecurityProcessing(argEvent);
        }

        if (state == ERROR_MESSAGE_PROMPT) {
            /* If we get to this point, we've acknowledged the message. It's now
             * time to return null to let the form get back to business.
             */
            setOpState(null);
            return null;
        }

        return null;
    }

    /**
     * Stores the entered passwords in scope.
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // Is this the OK button?
        if ((argAction.getActionKey() == XstDataActionKey.ACCEPT) &&
                (getOpState() == AFTER_REQUEST)) {
            // Yes. OK was pressed.
            ((NewPasswordModel) getModel()).commitChanges();
            // so the validation rules can pick up the entered values
            setScopedValue(ValueKeys.ENTERED_EMPLOYEE_PASSWORD,
                    ((NewPasswordModel) getModel()).getPasswordObject());
            setScopedValue(ValueKeys.ENTERED_CONFIRM_PASSWORD,
                    ((NewPasswordModel) getModel()).getPasswordConfirmedObject());
        }

        return super.handleDataAction(argAction);
    }

    /**
     * Executes the validation rules.
     * 
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        IOpResponse response = runValidationCheck(argEvent, "VALIDATION_ERROR_MESSAGE");

        // Stop here when validation failed or is waiting on a prompt or an authorization. The
        // password is saved only once every rule passes.
        if ((response == null) || !response.getOpStatus().isComplete()) {
            return response;
        }

        IEmployee passwordEmployee = (IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE_FOR_PASSWORD_CHANGE);

        EncString password = ((NewPasswordModel) getModel()).getPasswordObject();

        boolean tempPassword = false;
        // The password is temporary when an employee sets it for someone else, or with no employee
        // selected, and no additional-security or second-prompt user is in scope. Changing one's
        // own password makes it permanent.
        ISystemUser authenticatedUser = _stationState.getSystemUser();
        if (authenticatedUser instanceof IEmployee
                && getScopedValue(ISecurityConstants.CURRENT_ADDITIONAL_SECURITY_USER) == null
                && getScopedValue(ISecurityConstants.CURRENT_SECOND_PROMPT_USER) == null
                && (passwordEmployee == null || authenticatedUser.getOperatorId() != passwordEmployee.getOperatorId())) {
            tempPassword = true;
        }
        _employeeHelper.setPassword(passwordEmployee, password, tempPassword);
        // Runs only after the new password is set. The selected employee is cleared after both
        // steps.
        _createPasswordStorageFileWorker.performWork();
        clearScopedValue(ValueKeys.SELECTED_EMPLOYEE_FOR_PASSWORD_CHANGE);

        return response;
    }

    /**
     * Utility stage to help handle the validation process.
     * 
     * @param argEvent
     *            incoming event for security processing
     * @return response back to the event bus
     */
    protected IOpResponse handleSecurityProcessing(IXstEvent argEvent) {
        // Any event other than a SecurityResponse keeps the op waiting for the authorization
        // answer.
        if ((argEvent == null) || !(argEvent.getData() instanceof SecurityResponse)) {
            return HELPER.waitResponse();
        }

        SecurityResponse response = (SecurityResponse) argEvent.getData();

        if (response.successful()) {
            return HELPER.completeResponse();
        }

        // A denied authorization drops back to the form with no state, so a different password can
        // be entered.
        setOpState(null);

        return null;
    }

}
