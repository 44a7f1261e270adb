/*
 * Rebuilds gift receipt requests for the current transaction. Each ITEM line flagged for print
 * becomes a print model carrying its gift receipt count. The models are gathered into one list,
 * which is nested inside an outer list stored in the transaction scope under GIFT_RECEIPTS.
 * Nothing is stored when no line is flagged.
 */
package dtv.pos.register.suspendresume;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.iframework.IModeController;
import dtv.pos.register.giftreceipt.GiftReceiptDataList;
import dtv.pos.register.giftreceipt.GiftReceiptPrintItemDataModel;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * This worker will re-add gift receipt requests for items that are
 * selected for print.
 */
public class ResumeGiftRcptRequestsWorker extends AbstractWorker {
    @Inject
    private TransactionScope _transactionScope;

    @Inject
    protected Provider<IModeController> _modeProvider;

    /** {@inheritDoc} */
    @Override
    protected void performWorkImpl() throws Exception {
        // A transaction is expected here; a null one would throw on the line-item lookup.
        IPosTransaction tran = _transactionScope.getTransaction();
        GiftReceiptDataList dummyList = null;
        List<IRetailTransactionLineItem> lineItems = tran.getLineItemsByTypeCode(LineItemType.ITEM.getName());

        for (int i = 0; i < lineItems.size(); i++) {
            // Each ITEM-coded line is cast to ISaleReturnLineItem, so any other implementation
            // would throw ClassCastException.
            ISaleReturnLineItem item = (ISaleReturnLineItem) lineItems.get(i);
            if (item.getSelectedForPrint()) {
                GiftReceiptPrintItemDataModel gr = new GiftReceiptPrintItemDataModel(item);
                // The count is made non-negative, so a count of -2 gives quantity 2.
                gr.setQuantity(BigDecimal.valueOf(item.getGiftReceiptCount()).abs());
                // Created lazily, so no list exists and no scope value is written when nothing is
                // selected.
                if (dummyList == null) {
                    dummyList = new GiftReceiptDataList<>(tran);
                }
                dummyList.add(gr);
            }
        }
        if (dummyList != null) {
            // The inner list becomes a single entry of the outer list, so all selected items form
            // one group.
            GiftReceiptDataList giftRcpts = new GiftReceiptDataList<>(tran);
            giftRcpts.add(dummyList);
            _transactionScope.setValue(TransactionScopeKeys.GIFT_RECEIPTS, giftRcpts);
        }
    }
}
