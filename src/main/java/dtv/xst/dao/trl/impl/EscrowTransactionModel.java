/*
 * Extends the inherited point-of-sale transaction with escrow data. A customer account id and an
 * escrow amount are kept under fixed keys in the inherited value store, and two named relations
 * give the customer party and the escrow account activity.
 */
package dtv.xst.dao.trl.impl;

import dtv.xst.dao.cat.IEscrowAccountActivity;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IEscrowTransaction;
import dtv.xst.dao.trn.impl.PosTransactionModel;
import java.math.BigDecimal;

/**
 * Model of {@link IEscrowTransaction}.
 */
public class EscrowTransactionModel extends PosTransactionModel implements IEscrowTransaction {

    private static final long serialVersionUID = 1L;
    public String getCustAccountId() { return getString("CUST_ACCOUNT_ID"); }
    public void setCustAccountId(String argCustAccountId) { setValue("CUST_ACCOUNT_ID", argCustAccountId, null); }
    /**
     * The party comes through the relation named "CustomerParty"; this class does not derive it
     * from CUST_ACCOUNT_ID or keep the two in step.
     */
    public IParty getCustomerParty() { return getRelated("CustomerParty"); }
    public void setCustomerParty(IParty argCustomerParty) { setRelated("CustomerParty", argCustomerParty, null); }
    public BigDecimal getEscrowAmount() { return getDecimal("ESCROW_AMOUNT"); }
    public void setEscrowAmount(BigDecimal argEscrowAmount) { setValue("ESCROW_AMOUNT", argEscrowAmount, null); }
    public IEscrowAccountActivity getEscrowAccountActivity() { return getRelated("EscrowAccountActivity"); }
    public void setEscrowAccountActivity(IEscrowAccountActivity argEscrowAccountActivity) { setRelated("EscrowAccountActivity", argEscrowAccountActivity, null); }
}
