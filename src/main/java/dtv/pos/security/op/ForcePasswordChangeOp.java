/*
 * Shows the PASSWORD_EXPIRED prompt and, on any response, completes and stacks the CHANGE_PASSWORD
 * chain. It runs only when an employee is selected for a password change and the security
 * manager's failure reason code is PASSWORD_EXPIRED, the state AuthenticateUserOp leaves after an
 * expired password.
 */
package dtv.pos.security.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.xst.dao.hrs.IEmployee;

import javax.inject.Inject;

public class ForcePasswordChangeOp
    extends AbstractPromptOp {

    @Inject
    private ISecurityMgr _securityMgr;

    public ForcePasswordChangeOp() {}

    public String getDefaultPromptKey() {
        return "PASSWORD_EXPIRED";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("CHANGE_PASSWORD"));
    }

    @Override
    public boolean isOperationApplicable() {
        IEmployee employee =
                (IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE_FOR_PASSWORD_CHANGE);
        // The reason code is compared ignoring case.
        if (employee != null && "PASSWORD_EXPIRED".equalsIgnoreCase(_securityMgr.getLoginFailureReasonCode()))
            return true;
        else
            return false;
    }

}
