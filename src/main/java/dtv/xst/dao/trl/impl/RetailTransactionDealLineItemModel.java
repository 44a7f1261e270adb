/*
 * Holds a deal line of a retail transaction. On top of the inherited line keys and fields it keeps
 * a deal id, an amount and a reason code, each read and written by name through the inherited
 * named values with null passed as the third setValue argument.
 */
package dtv.xst.dao.trl.impl;

import dtv.xst.dao.trl.IRetailTransactionDealLineItem;
import java.math.BigDecimal;

/**
 * Model of {@link IRetailTransactionDealLineItem}.
 */
public class RetailTransactionDealLineItemModel extends RetailTransactionLineItemModel implements IRetailTransactionDealLineItem {

    private static final long serialVersionUID = 1L;
    public String getDealId() { return getString("DEAL_ID"); }
    public void setDealId(String argDealId) { setValue("DEAL_ID", argDealId, null); }
    public BigDecimal getAmount() { return getDecimal("AMOUNT"); }
    public void setAmount(BigDecimal argAmount) { setValue("AMOUNT", argAmount, null); }
    public String getReasonCode() { return getString("REASON_CODE"); }
    public void setReasonCode(String argReasonCode) { setValue("REASON_CODE", argReasonCode, null); }
}
