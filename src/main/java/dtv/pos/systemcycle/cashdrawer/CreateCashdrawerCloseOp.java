/*
 * Records a cash drawer close as a completed, persisted transaction and hands it on for receipt
 * output. handleOpExec builds the transaction and tags it with the drawer found under
 * SELECTED_CASHDRAWER, which the list prompts in this package set. It then completes and persists
 * the transaction and publishes it in transaction scope as the current receipt source.
 */
package dtv.pos.systemcycle.cashdrawer;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IReceiptSource;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * This operation creates and persists a cash drawer Close transaction
 */
public class CreateCashdrawerCloseOp extends Operation {

    /**
     * Create and persist a new cash drawer close transaction
     * 
     * @param argEvent event passed into the operation
     * @return operation response
     */   
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IPosTransaction transx = TransactionHelper.createTransaction(TransactionType.CASHDRAWER_CLOSE);
        IIpCashDrawerDevice device = (IIpCashDrawerDevice)getScopedValue(ValueKeys.SELECTED_CASHDRAWER);
        // With no selected drawer the close transaction is still completed and persisted, only
        // without a cash drawer id.
        if (device != null){
            transx.setCashDrawerId(device.getCashDrawerId());
        }
        TransactionHelper.completeTransaction(transx, TransactionStatus.COMPLETE);
        TransactionHelper.persistTransaction(transx);
        List<IReceiptSource> rcptSrcList = new ArrayList<IReceiptSource>();
        // The cast requires the transaction object to also implement IReceiptSource, or a
        // ClassCastException is thrown. The single-element list replaces any earlier value under
        // CURRENT_RECEIPT_SOURCE.
        rcptSrcList.add((IReceiptSource)transx);
        _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, rcptSrcList);
        return HELPER.completeResponse();
    }

}
