package dtv.xst.dao.trn;

import dtv.xst.dao.com.IReasonCode;

/**
 * A transaction that opens the drawer without a sale.
 */
public interface INoSaleTransaction
        extends IPosTransaction {

    /** Returns the no sale reason code. */
    String getNoSaleReasonCode();

    /** Sets the no sale reason code. */
    void setNoSaleReasonCode(String argNoSaleReasonCode);

    /** Returns the reason code of the no-sale reason, or null. */
    IReasonCode getReasonCodeObject();
}
