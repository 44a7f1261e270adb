package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.security.StationState;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

/**
 * Run condition to determine if the assisting user is an Associate
 */
public class IsAssociateLoggedIn extends AbstractRunCondition {
    @Inject
    private StationState _stationState;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Only an employee user can count as an associate; no user, a non-employee user, or the
     * configured self checkout employee gives false.
     */
    @Override
    public boolean shouldRunImpl()  {
        boolean associateLoggedIn=false;
        ISystemUser currentUser =_stationState.getSystemUser();
        if(currentUser instanceof IEmployee) {
            IEmployee employee = (IEmployee)currentUser;
            //an associate is logged in if the employee id differs from the configured self checkout employee id
            associateLoggedIn = !employee.getEmployeeId().equals(_sysConfig.getSelfCheckoutEmployeeId());
        }
        return associateLoggedIn;
    }
}
