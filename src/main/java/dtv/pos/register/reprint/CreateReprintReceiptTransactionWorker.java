package dtv.pos.register.reprint;

import dtv.hardware.posprinting.RcptStack;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionLinkTypeCode;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IReprintReceiptTransaction;
import dtv.xst.dao.trn.ITransactionReportData;

import java.util.List;

/**
 * This worker creates a {@code ReprintReceiptTransaction} and a detail record for
 * each sub-entity reprinted from the original transaction.
 */
public class CreateReprintReceiptTransactionWorker
        extends AbstractWorker {

    /**
     * Defaults to the transaction receipt type. Subclasses override getReceiptType, so
     * setReceiptType does not change the type they report.
     */
    private String _receiptType = ReprintConstants.RECEIPT_TYPE.TRANSACTION_RECEIPT.name();

    public String getReceiptType() {
        return _receiptType;
    }

    /**
     * True when receipts wait on the current stack, or when at least one selected report is
     * flagged for luxury reprint. False otherwise, including when both values are missing from
     * scope.
     */
    public boolean isApplicable() {
        RcptStack rcptStack = (RcptStack) getScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);
        if (rcptStack != null && !rcptStack.isEmpty()) {
            return true;
        }
        List<ITransactionReportData> reportsSelected
                = (List<ITransactionReportData>) getScopedValue(ValueKeys.SELECTED_REPORTS);
        if (reportsSelected != null) {
            for (ITransactionReportData report : reportsSelected) {
                if (report.getLuxuryReprint()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setReceiptType(String argReceiptType) {
        _receiptType = argReceiptType;
    }

    /**
     * Creates and sets up a {@code ReprintReceiptTransaction} with the appropriate {@code ReprintReceiptTransactionDetail}
     * children, then links together the {@code ReceiptReprintTransaction} and the original {@code IPosTransaction}.
     * @return the {@code ReceiptReprintTransaction}
     */
    protected IReprintReceiptTransaction createReprintTransaction() {
        IReprintReceiptTransaction reprintTransaction = (IReprintReceiptTransaction) TransactionHelper
                .createTransaction(TransactionType.REPRINT_RECEIPT, _stationState
                        .getSystemUser().getOperatorParty(), false);

        // Read through the getter so a subclass override decides the stored type.
        String receiptType = getReceiptType();
        reprintTransaction.setReceiptType(receiptType);

        // Create a link between the new and the original transaction
        IPosTransaction origTransaction = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        // Without a selected transaction the reprint transaction is still created, just without a
        // link.
        if (origTransaction != null) {
            TransactionHelper.createTransactionLink(reprintTransaction, origTransaction,
                    TransactionLinkTypeCode.REPRINT_RECEIPT_TRANSACTION);
        }

        // Runs after the type and link are set, so overrides receive a transaction that already
        // has both.
        createReprintTransactionDetails(reprintTransaction);

        return reprintTransaction;
    }

    /**
     * Adds the appropriate sub-entities to the given {@code ReprintReceiptTransaction}. Subclasses override this
     * method to add sub-entity details based on the original transaction.
     * @param argReprintTransaction - the {@code ReprintReceiptTransaction} whose details need to be built
     */
    protected void createReprintTransactionDetails(IReprintReceiptTransaction argReprintTransaction) {
        // do nothing
    }

    protected void performWorkImpl()
            throws Exception {
        IPosTransaction reprintTransaction = createReprintTransaction();

        // Completed before it is persisted, so the stored record carries the COMPLETE status.
        TransactionHelper.completeTransaction(reprintTransaction, TransactionStatus.COMPLETE);
        TransactionHelper.persistTransaction(reprintTransaction);
    }
}
