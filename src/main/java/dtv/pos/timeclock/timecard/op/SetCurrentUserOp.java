/*
 * Puts the logged-in operator's own employee record into scope as SELECTED_EMPLOYEE, so the
 * timecard ops that follow work on that operator's card. The op is skipped when the security
 * manager reports that the current user is the default user.
 */
package dtv.pos.timeclock.timecard.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.IEmployee;

import javax.inject.Inject;

/**
 * Sets the current user for the time card module.
 */
public class SetCurrentUserOp
    extends
    Operation {

    @Inject private ISecurityMgr _securityMgr;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IParty party = _stationState.getSystemUser().getOperatorParty();
        // Builds an EmployeeId key from the operator party's employee id and loads the record
        // through DataFactory.getObjectById; the result is cast to IEmployee.
        EmployeeId id = new EmployeeId();
        id.setEmployeeId(party.getEmployeeId());

        IEmployee employee = (IEmployee) DataFactory.getObjectById(id);
        setScopedValue(ValueKeys.SELECTED_EMPLOYEE, employee);
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // Applies only when someone other than the default user is logged in.
        return !_securityMgr.isCurrentUserDefault(_stationState.getSystemUser());
    }
}
