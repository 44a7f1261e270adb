/*
 * Starts the automatic clock-in chain after login for an operator who must clock in and hasn't.
 * isOperationApplicable decides whether the op runs, and handleOpExec marks the login successful
 * before handing off to the AUTO_CLOCK_IN chain.
 */
package dtv.pos.timeclock;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.security.DefaultSystemUser;
import dtv.pos.framework.security.SecurityMgr;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

/**
 * Runs the auto clock in chain, if user has not clocked in yet.
 *
 */
public class ValidateNeedToClockInOp extends Operation {
    @Inject private TimeclockHelper _tcHelper;
    @Inject private SecurityMgr _securityMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Login is flagged as successful before the chain starts.
        _securityMgr.setLoginSuccessful(true);
        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("AUTO_CLOCK_IN"));
    }

    @Override
    public boolean isOperationApplicable() {
        ISystemUser user = _stationState.getSystemUser();
        boolean clockedIn = _tcHelper.isClockedIn(user.getOperatorParty(), _stationState.getRetailLocationId());
        // The op is skipped when the operator is already clocked in, is a DefaultSystemUser, or is
        // an employee flagged as not needing to clock in.
        if (clockedIn || (user instanceof DefaultSystemUser) || ((user instanceof IEmployee)
                && ((IEmployee) user).getClockInNotRequired())) {
            return false;
        }
        return true;
    }

}
