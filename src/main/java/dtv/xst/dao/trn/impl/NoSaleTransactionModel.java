/*
 * Extends the transaction model with a no-sale reason code column and a related reason code object
 * that can only be read, because only the code has a setter.
 */
package dtv.xst.dao.trn.impl;

import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trn.INoSaleTransaction;

/**
 * Model of {@link INoSaleTransaction}.
 */
public class NoSaleTransactionModel extends PosTransactionModel implements INoSaleTransaction {

    private static final long serialVersionUID = 1L;
    public String getNoSaleReasonCode() { return getString("NO_SALE_REASON_CODE"); }
    public void setNoSaleReasonCode(String argNoSaleReasonCode) { setValue("NO_SALE_REASON_CODE", argNoSaleReasonCode, null); }
    public IReasonCode getReasonCodeObject() { return getRelated("ReasonCodeObject"); }
}
