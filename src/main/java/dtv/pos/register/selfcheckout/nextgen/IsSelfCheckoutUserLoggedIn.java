package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.security.StationState;
import dtv.xst.dao.hrs.IEmployee;

import javax.inject.Inject;

/**
 * Run condition: the station runs as a self checkout lane, its user being the configured self checkout
 * employee (signed in by SelfCheckoutLoginOp); the counterpart of {@link IsAssociateLoggedIn}.
 */
public class IsSelfCheckoutUserLoggedIn extends AbstractRunCondition {
    @Inject
    private StationState _stationState;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected boolean shouldRunImpl() {
        return (_stationState.getSystemUser() instanceof IEmployee) && ((IEmployee) _stationState.getSystemUser())
            .getEmployeeId().equalsIgnoreCase(_sysConfig.getSelfCheckoutEmployeeId());
    }
}
