/*
 * Decides whether removing a till prompts for an IP cash drawer scan, using the scope-only prompt
 * of IpCashDrawerTillScanOp. It prompts only when the store uses till accountability and the
 * current session's workstation record names a drawer. That drawer must also be reported by
 * IpCashDrawerUtil as networked for this location and organization.
 */
package dtv.pos.hardware.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.till.TillHelper;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import javax.inject.Inject;

/**
 * Responsible for determining if the IpCashDrawerTill scan prompt should be displayed during a
 * remove till operation.
 *
 *
 */
public class IpCashDrawerRemoveTillScanOp extends IpCashDrawerTillScanOp {
    @Inject
    private TillHelper _tillHelper;
    @Inject
    private ILocationFactory _locationFactory;

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        boolean operationApplicable = false;
        if (_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {
            ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
            ISessionWorkstation sessionWorkstation = _tillHelper.getSessionWorkstation(session, true);
            // With no session workstation there is no drawer to check, so the op stays
            // inapplicable.
            if (sessionWorkstation != null) {
                String cashdrawerId = sessionWorkstation.getCashDrawerId();
                if (IpCashDrawerUtil.isAttachedToNetworkedCashDrawer(cashdrawerId, _stationState.getRetailLocationId(),
                    Long.parseLong(System.getProperty("dtv.location.organizationId")))) {
                    operationApplicable = true;
                }
            }
        }
        return operationApplicable;
    }
}
