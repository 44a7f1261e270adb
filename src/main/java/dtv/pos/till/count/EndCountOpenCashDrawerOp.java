package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.hardware.op.OpenCashDrawerOp;
import dtv.pos.till.TillHelper;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import javax.inject.Inject;

public class EndCountOpenCashDrawerOp
    extends OpenCashDrawerOp {

    @Inject private TillHelper _tillHelper;

    /**
     * {@inheritDoc}
     * <p>
     * This op is only applicable outside training mode, when the current session's till is on this workstation
     * or on a networked cash drawer attached to it.
     */
    @Override
    public boolean isOperationApplicable() {

        // Never applicable in training mode.
        if (_trainingModeHelper.isTrainingMode()) {
            return false;
        }

        ISessionWorkstation sessionWorkstation;

        ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
        sessionWorkstation = _tillHelper.getSessionWorkstation(session, true);

        if (sessionWorkstation != null) {
            // The till's drawer is on this workstation.
            if (_stationState.getWorkstationId() == sessionWorkstation.getWorkstationId()) {
                return true;
            }
            else {
                // Otherwise the op applies only if the till's drawer is a networked drawer
                // attached here. Long.parseLong throws if the organization id property is absent
                // or not numeric.
                return IpCashDrawerUtil.isAttachedToNetworkedCashDrawer(sessionWorkstation.getCashDrawerId(),
                        _stationState.getRetailLocationId(), Long.parseLong(System.getProperty("dtv.location.organizationId")));
            }
        }

        // With no session workstation the op does not apply.
        return false;
    }
}
