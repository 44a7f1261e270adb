/*
 * Decides whether the end count flow prompts for an IP cash drawer scan, reusing the scan handling
 * of IpCashDrawerScanOp. It never prompts in training mode. Otherwise it prompts only when the
 * till helper reports the current session attached to a networked cash drawer, and it looks at
 * neither till accountability nor the scoped USE_IP_CASHDRAWER flag.
 */
package dtv.pos.hardware.op;

import dtv.data2.ITrainingModeHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.till.TillHelper;
import dtv.xst.dao.tsn.ISession;

import javax.inject.Inject;

/**
 * Responsible for determining if the IpCashDrawer scan prompt should be displayed during an end
 * count operation.
 *
 *
 */
public class IpCashDrawerEndCountScanOp extends IpCashDrawerScanOp {
    @Inject
    private TillHelper _tillHelper;
    @Inject
    private ITrainingModeHelper _trainingModeHelper;

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        Boolean scanIpCashdrawer = Boolean.FALSE;
        if (_trainingModeHelper.isTrainingMode()) {
            return scanIpCashdrawer;
        }
        ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
        if (_tillHelper.isAttachedToNetworkedCashDrawer(session, _stationState.getRetailLocationId())) {
            scanIpCashdrawer = true;
        }
        return (scanIpCashdrawer);
    }
}
