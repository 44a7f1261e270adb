/*
 * Captures a new password and its confirmation on a form and checks them against a list of
 * validation rules set from outside. On ACCEPT the model's password objects are copied into scope,
 * then handleFormResponse runs the rules. The first failure either asks for security authorization
 * of its privilege or shows an error prompt. The op state records which of the two is pending, so
 * handleBeforeDataAction can route the next event. The InsideEmpMaintenence parameter switches the
 * action group to EDIT and is exposed to subclasses, as is isTemporary.
 */
package dtv.pos.employee;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.req.SecurityResponse;
import dtv.pos.framework.validation.ValidationHelper;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IValidationOp;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.IValidationRule;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.daocommon.ISystemUser;

import java.util.List;

import javax.inject.Inject;

/**
 * Specialized form prompt for capturing a new password.
 */
public class PromptNewPasswordForNewEmployeeOp extends AbstractFormOp<NewPasswordModel>
    implements IValidationOp {

    /**
     * Matched case-insensitively in setParameter; the value is converted with
     * ConfigUtils.toBoolean.
     */
    private static final String PARAM_INSIDE_EMPLOYEE_MAINT = "InsideEmpMaintenence";
    /**
     * Set after a failed validation shows its message; the next data action clears it.
     */
    protected final IOpState ERROR_MESSAGE_PROMPT = new OpState("ERROR_MESSAGE_PROMPT");
    /**
     * Set while an authorization is pending; the next event is handed to handleSecurityProcessing.
     */
    private final IOpState SECURITY_PROCESSING = new OpState("SECURITY_PROCESSING");
    protected boolean _insideEmpMaintenence = false;
    /**
     * Filled by setValidationRules and stays null until that is called.
     */
    private List<IValidationRule> _validationRulesList;
    @Inject
    private ValidationHelper _validationHelper;

    /**
     * @see dtv.pos.iframework.op.IValidationOp#getValidationRules()
     */
    @Override
    public List<IValidationRule> getValidationRules() {
        return _validationRulesList;
    }

    /**
     * @see dtv.pos.iframework.op.IValidationOp#runValidationCheck(dtv.pos.iframework.event.IXstEvent,
     * java.lang.String)
     */
    @Override
    public IOpResponse runValidationCheck(IXstEvent argEvent, String argFailedPrompt) {
        IValidationResultList results =
            _validationHelper.applyValidationRules(argEvent, getValidationRules());
        // Every rule passed, so the op completes.
        if (results.isValid()) {
            return HELPER.completeResponse();
        }

        // Only the first invalid result is reported, even when several rules fail.
        IValidationResult r = results.getInvalidResults(0);
        IFormattable problemsMessage = r.getMessage();
        String priv = r.getPrivilege();
        // Authorization is requested only when the result list is secured and this failure names a
        // privilege; otherwise its message goes to the error prompt.
        if (results.isSecured() && (priv != null)) {
            setOpState(SECURITY_PROCESSING);
            return HELPER.getSecurityAuthorizeResponse(new String[]{priv}, null);
        }

        setOpState(ERROR_MESSAGE_PROMPT);
        return HELPER.getPromptResponse(argFailedPrompt, problemsMessage);
    }

    /**
     * @see dtv.pos.framework.op.AbstractOp#setParameter(java.lang.String, java.lang.String)
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_INSIDE_EMPLOYEE_MAINT.equalsIgnoreCase(argName)) {
            _insideEmpMaintenence = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * @see dtv.pos.iframework.op.IValidationOp#setValidationRules(java.util.List)
     */
    @Override
    public void setValidationRules(List<IValidationRule> argRules) {
        _validationRulesList = argRules;
    }

    /**
     * @see dtv.pos.framework.op.AbstractFormOp#createModel()
     */
    @Override
    protected NewPasswordModel createModel() {
        return new NewPasswordModel();
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        // Inside employee maintenance the form uses the EDIT action group instead of the default.
        if (_insideEmpMaintenence) {
            return DataActionGroupKey.EDIT;
        }
        return super.getActionGroupKey();
    }

    /**
     * @see dtv.pos.framework.op.AbstractFormOp#getFormKey()
     */
    @Override
    protected String getFormKey() {
        return "NEW_PASSWORD";
    }

    /**
     * @see dtv.pos.framework.op.AbstractOp#handleBeforeDataAction(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        IOpState state = getOpState();
        if (state == SECURITY_PROCESSING) {
            return handleSecurityProcessing(argEvent);
        } else if (state == ERROR_MESSAGE_PROMPT) {
            // The error prompt has been answered, so the state is left before the form is handled
            // again.
            setOpState(null);
            return null;
        }
        return null;
    }

    /**
     * This method deals with the ACCEPT action.
     *
     * @see dtv.pos.framework.op.AbstractFormOp#handleDataAction(dtv.pos.iframework.action.IXstDataAction)
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        // Only an ACCEPT arriving in the AFTER_REQUEST state copies the values. Any other action,
        // or an ACCEPT in another state, goes to the default handling.
        if ((key == XstDataActionKey.ACCEPT) && (getOpState() == AFTER_REQUEST)) {
            // have to copy the data from the form into scope so it can be used to validate later
            NewPasswordModel model = getModel();
            setScopedValue(ValueKeys.ENTERED_EMPLOYEE_PASSWORD, model.getPasswordObject());
            setScopedValue(ValueKeys.ENTERED_CONFIRM_PASSWORD, model.getPasswordConfirmedObject());
            return null;
        }
        return super.handleDataAction(argAction);
    }

    /**
     * Runs the validation rules against the entered password.
     *
     * @return the validation response; never null
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        return runValidationCheck(argEvent, "VALIDATION_ERROR_MESSAGE");
    }

    protected IOpResponse handleSecurityProcessing(IXstEvent argEvent) {
        // Only an event carrying a SecurityResponse settles the authorization; anything else keeps
        // the op waiting.
        if ((argEvent != null) && (argEvent.getData() instanceof SecurityResponse)) {
            SecurityResponse response = (SecurityResponse) argEvent.getData();
            if (response.successful()) {
                return HELPER.completeResponse();
            }
            // A refused authorization clears the state and returns null instead of completing.
            setOpState(null);
            return null;
        }
        return HELPER.waitResponse();
    }

    /**
     * Gives the temporary flag that the subclass passes to setPassword. It is false whenever the
     * station's system user is not an IEmployee. For example, operator 100 setting operator 200's
     * password gets true, and operator 100 setting their own password gets false.
     */
    protected boolean isTemporary() {
        ISystemUser authenticatedUser = _stationState.getSystemUser();
        IEmployee passwordEmployee = (IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        boolean isTemporary;

        // A password is temporary when the logged-in employee sets it for a different employee.
        if ((authenticatedUser instanceof IEmployee)
            && (authenticatedUser.getOperatorId()
            != passwordEmployee.getOperatorId())) {
            isTemporary = true;
        } else {
            isTemporary = false;
        }
        return isTemporary;
    }
}
