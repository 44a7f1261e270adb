/*
 * Opens the offline transaction review form. createModel reads the offline transaction record
 * selected earlier in scope, turns it into the full transaction data through the helper, and wraps
 * it in an edit model.
 */
package dtv.pos.offlinepos;

import com.micros_retail.xm.cheetah.data.offlinePOS.ITransaction;

import dtv.cheetah.offlinepos.OfflinePOSTransHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.xst.dao.ctl.IOfflinePOSTransaction;

import javax.inject.Inject;

public class OfflineTransactionMaintenanceOp extends AbstractFormOp<OfflineTransactionEditModel> {

    @Inject private OfflinePOSTransHelper _offlinePOSTransHelper;

    @Override
    protected OfflineTransactionEditModel createModel() {
        // We'll get the offline transaction from the state and pass to the edit model
        IOfflinePOSTransaction tempTrans =
            (IOfflinePOSTransaction)getScopedValue(ValueKeys.SELECTED_OFFLINE_TRANSACTION);
        // The record must already be stored under SELECTED_OFFLINE_TRANSACTION before this op
        // runs; the injected helper does the conversion.
        ITransaction offlineTrans = _offlinePOSTransHelper.getOfflineTransaction(tempTrans);
        return new OfflineTransactionEditModel(offlineTrans);
    }

    protected String getFormKey() {
        return "OFFLINE_TRANS_REVIEW";
    }
}
