/*
 * Collects the distinct sale line items behind the gift receipts on transaction scope and records
 * one reprint detail per item on the reprint transaction. The base worker creates the reprint
 * transaction, links it to the original and then calls createReprintTransactionDetails. This
 * override reads the gift-receipt lists from the injected transaction scope rather than through
 * getScopedValue. It reports the gift receipt type, which the base class stores on the
 * transaction.
 */
package dtv.pos.register.reprint;

import dtv.data2.access.DataFactory;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.register.giftreceipt.GiftReceiptDataList;
import dtv.pos.register.giftreceipt.GiftReceiptPrintItemDataModel;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IReprintReceiptTransaction;
import dtv.xst.dao.trn.IReprintReceiptTransactionDetail;
import dtv.xst.dao.trn.ReprintReceiptTransactionDetailId;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * This worker creates a {@code ReprintReceiptTransaction} for gift receipts and a detail record for
 * each gift receipt item reprinted.
 */
public class CreateReprintGiftReceiptTransactionWorker
        extends CreateReprintReceiptTransactionWorker {

    /**
     * Gift receipts are read from here, not from the worker's own scoped values.
     */
    @Inject private TransactionScope _transactionScope;

    @Override
    public String getReceiptType() {
        return ReprintConstants.RECEIPT_TYPE.GIFT_RECEIPT.name();
    }

    @Override
    protected void createReprintTransactionDetails(IReprintReceiptTransaction argReprintTransaction) {
        // The set keeps each item only once when several gift receipts list it. For example, if
        // two receipts both hold the item with line sequence 3, the result is one detail. HashSet
        // order is unspecified, so detail sequences need not follow line order.
        Set<ISaleReturnLineItem> origGiftItems = new HashSet<>();
        GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> giftItemModel
                = (GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>>) _transactionScope
                .getValue(TransactionScopeKeys.GIFT_RECEIPTS);

        // With no gift receipts on scope, no details are added, but the reprint transaction is
        // still created.
        if (giftItemModel != null) {
            giftItemModel.forEach(lst -> lst.forEach(itm -> origGiftItems.add(itm.getItem())));

            int i = 1;
            for (ISaleReturnLineItem origItem : origGiftItems) {
                IReprintReceiptTransactionDetail line = (IReprintReceiptTransactionDetail) DataFactory
                        .createObject(new ReprintReceiptTransactionDetailId(), IReprintReceiptTransactionDetail.class);
                // Numbering starts at 1 and rises by one per distinct item.
                line.setReprintDetailSequence(i++);
                line.setOriginalGiftLineItemSequence(origItem.getLineItemSequence());
                argReprintTransaction.addReprintReceiptTransactionDetail(line);
            }
        }
    }
}
