package dtv.xst.dao.trn;

import java.util.List;

/**
 * A transaction that records a receipt reprint.
 */
public interface IReprintReceiptTransaction
        extends IPosTransaction {

    /** Returns the receipt type. */
    String getReceiptType();

    /** Sets the receipt type. */
    void setReceiptType(String argReceiptType);

    /** Returns the reprint receipt transaction details. */
    List<IReprintReceiptTransactionDetail> getReprintReceiptTransactionDetails();

    /** Sets the reprint receipt transaction details. */
    void setReprintReceiptTransactionDetails(List<IReprintReceiptTransactionDetail> argReprintReceiptTransactionDetails);

    /** Adds to the reprint receipt transaction detail. */
    void addReprintReceiptTransactionDetail(IReprintReceiptTransactionDetail argReprintReceiptTransactionDetail);
}
