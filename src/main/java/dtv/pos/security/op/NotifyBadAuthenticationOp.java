/*
 * Shows a login-failure prompt whenever the security manager reports that the last login did not
 * succeed, and completes on any response. The prompt key depends on whether the current access
 * level needs a security override. The message is the failure message set during authentication if
 * there is one; otherwise it is an account-locked message when the entered employee is locked out,
 * or empty.
 */
package dtv.pos.security.op;

import dtv.i18n.IFormattable;
import dtv.pos.employee.EmployeeHelper;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.hrs.IEmployee;

import javax.inject.Inject;

/**
 * Operation to notify the user of bad login or authentication status.
 */
public class NotifyBadAuthenticationOp
    extends AbstractPromptOp {

    @Inject
    private ISecurityMgr _securityMgr;

    @Inject
    private EmployeeHelper _employeeHelper;

    /** Creates a new instance of this class. */
    public NotifyBadAuthenticationOp() {
    }

    /**
     * {@inheritDoc}
     */
    public String getDefaultPromptKey() {
        IAccessLevel accessLevel =
                (IAccessLevel) getScopedValue(ISecurityConstants.CURRENT_USER_ACCESS_LEVEL);

        if (_securityMgr.isSecurityOverrideRequired(accessLevel)) {
            return "OVERRIDE_LOGIN_FAILED";
        }
        else {
            return "LOGIN_FAILED";
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     * 
     * @return false if login was successful, true if not.
     * 
     */
    @Override
    public boolean isOperationApplicable() {
        return (!_securityMgr.isLoginSuccessful());
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {

        // Set before returning the prompt so the next event is handled as the response to it
        // rather than showing the prompt again.
        setOpState(POST_PROMPT);

        IFormattable msg = _securityMgr.getLoginFailureMessage();

        if (msg != null) {
            return HELPER.getPromptResponse(getPromptKey(), msg);
        }
        else {
            // With no stored message the prompt shows an empty message unless the entered id finds
            // a locked-out employee.
            IFormattable errorMsg = IFormattable.EMPTY;
            String empId = (String) getScopedValue(ISecurityConstants.ENTERED_USER_ID);
            IEmployee emp = _employeeHelper.getEmployee(empId);
            if (emp != null && emp.isLockedOut()) {
                errorMsg = _formattables.getTranslatable("_accountLockedMessage");
            }
            return HELPER.getPromptResponse(getPromptKey(), errorMsg);
        }
    }

}
