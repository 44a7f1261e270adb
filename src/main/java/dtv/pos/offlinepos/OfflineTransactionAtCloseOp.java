package dtv.pos.offlinepos;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.ctl.IOfflinePOSTransaction;

/**
 * The review form of the offline sale chosen at store close. Its Accept and Reject stack their chains, and
 * once the sale is processed (accepted or rejected) the op no longer applies: the store close goes on instead
 * of showing the form again.
 */
public class OfflineTransactionAtCloseOp extends OfflineTransactionMaintenanceOp {

    /**
     * @return true while the offline sale chosen is not yet processed
     */
    @Override
    public boolean isOperationApplicable() {
        IOfflinePOSTransaction offlineTrans = getScopedValue(ValueKeys.SELECTED_OFFLINE_TRANSACTION);
        return (offlineTrans != null) && !offlineTrans.getProcessedFlag();
    }
}
