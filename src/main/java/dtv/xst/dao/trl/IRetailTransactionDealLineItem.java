package dtv.xst.dao.trl;

import java.math.BigDecimal;

/**
 * A deal applied to the transaction. It is not a row of the sale list: the deal's amounts are shown by the
 * deal modifiers of the lines it changes.
 */
public interface IRetailTransactionDealLineItem
        extends IRetailTransactionLineItem, UndisplayableLineItem {

    /** Returns the deal id. */
    String getDealId();

    /** Sets the deal id. */
    void setDealId(String argDealId);

    /** Returns the amount. */
    BigDecimal getAmount();

    /** Sets the amount. */
    void setAmount(BigDecimal argAmount);

    /** Returns the reason code. */
    String getReasonCode();

    /** Sets the reason code. */
    void setReasonCode(String argReasonCode);
}
