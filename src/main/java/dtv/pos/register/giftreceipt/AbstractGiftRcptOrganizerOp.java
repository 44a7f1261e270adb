/*
 * Base for gift-receipt ops that share one nested list of receipts, where each receipt is a list
 * of print-item models. The list lives in the transaction scope under the gift-receipts key.
 * getReceiptDataList reads it and, if the read or cast throws, builds a fresh one from the sale
 * lines with initReceiptDataList. getGiftItemsList flattens all receipts into one item list. Every
 * list built here is tied to the transaction from getTransaction.
 */
package dtv.pos.register.giftreceipt;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.framework.op.Operation;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.Collection;

import javax.inject.Inject;

/**
 * Base for classes that share common properties around the GiftReceiptPrintItemDataModel
 * 
 */
public abstract class AbstractGiftRcptOrganizerOp extends Operation {
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public boolean isOperationApplicable() {
        // A null transaction makes the op inapplicable before the parent check is consulted.
        if (getTransaction() == null) {
            return false;
        }

        return super.isOperationApplicable();
    }

    /**
     * Provides a utility method to the subclasses to query for
     * {@link GiftReceiptPrintItemDataModel}s
     * 
     * @return
     */
    @SuppressWarnings("unchecked")
	protected GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> getReceiptDataList() {
        GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> list = null;
        try {
            // A list rebuilt after an exception is not stored back into the scope. A null scope
            // value that raises no exception is returned as null, so callers must handle null.
            list = (GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>>) _transactionScope
                    .getValue(TransactionScopeKeys.GIFT_RECEIPTS);
        } catch (Exception ex) {
            list = initReceiptDataList();
        }
        return list;
    }

    /**
     * Gets the items of all receipts of the receipt data list, without grouping.
     * 
     * @return the gift receipt items
     */
    protected GiftReceiptDataList<GiftReceiptPrintItemDataModel> getGiftItemsList() {
        GiftReceiptDataList<GiftReceiptPrintItemDataModel> itemList = new GiftReceiptDataList<GiftReceiptPrintItemDataModel>(getTransaction());
        Collection<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> receiptList = getReceiptDataList();
        // A null receipt list yields an empty item list rather than an error.
        if (receiptList != null) {
            for (GiftReceiptDataList<GiftReceiptPrintItemDataModel> receipts : receiptList) {
                itemList.addAll(receipts);
            }
        }
        return itemList;
    }

    /**
     * Gets the transaction.
     * 
     * @return the transaction
     */
    protected IPosTransaction getTransaction() {
        return _transactionScope.getTransaction();
    }

    /**
     * Inits the receipt data list.
     * 
     * @return the gift receipt data list
     */
    protected GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> initReceiptDataList() {
        GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> newList = null;
        IPosTransaction transaction = getTransaction();

        newList = new GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>>(
                transaction);
        for (IRetailTransactionLineItem lineItem : transaction.getSaleLineItems()) {
            if (lineItem.getVoid()) {
                continue;
            }

            ISaleReturnLineItem saleLine = (ISaleReturnLineItem) lineItem;
            // Each non-voided line yields one single-item receipt per unit of its gift receipt
            // count. For example, a line with count 2 gives two receipts, each holding its own
            // model, and a count of 0 or less gives none.
            if (saleLine.getGiftReceiptCount() > 0) {
                for (int i = 0; i < saleLine.getGiftReceiptCount(); i++) {
                    GiftReceiptPrintItemDataModel model = new GiftReceiptPrintItemDataModel(saleLine);
                    // With this setting on, each model's quantity is set to 1, so every receipt
                    // carries a single unit.
                    if (_sysConfig.getMultipleQuantityPrintsMultipleGiftReceipts()) {
                        model.setQuantity(BigDecimal.ONE);
                    }
                    GiftReceiptDataList<GiftReceiptPrintItemDataModel> gr = new GiftReceiptDataList<GiftReceiptPrintItemDataModel>(
                            transaction);
                    gr.add(model);
                    newList.add(gr);
                }
            }
        }

        return newList;
    }
}
