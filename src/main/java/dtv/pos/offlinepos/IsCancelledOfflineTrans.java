package dtv.pos.offlinepos;

import com.micros_retail.xm.cheetah.data.offlinePOS.ITransaction;

import dtv.cheetah.offlinepos.OfflinePOSTransHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.ctl.IOfflinePOSTransaction;

import javax.inject.Inject;

/**
 * Run condition for operations that apply only to cancelled offline transactions.
 */
public class IsCancelledOfflineTrans extends AbstractRunCondition {
    // POSDL components
    @Inject private OfflinePOSTransHelper _offlinePOSTransHelper;
    
    /**
     * Checks whether the selected offline transaction was cancelled.
     * 
     * @return true if the {@code Operation} should run.
     */
    @Override
    protected boolean shouldRunImpl() {
        IOfflinePOSTransaction offlineTrans = (IOfflinePOSTransaction)getScopedValue(ValueKeys.SELECTED_OFFLINE_TRANSACTION);
        ITransaction tempTrans = _offlinePOSTransHelper.getOfflineTransaction(offlineTrans);
        // Offline data that cannot be read counts as not cancelled, so the operation does not run.
        return (tempTrans != null) ? tempTrans.isCancelled() : false;
    }
}
