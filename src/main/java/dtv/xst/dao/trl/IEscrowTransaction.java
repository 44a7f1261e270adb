package dtv.xst.dao.trl;

import dtv.xst.dao.cat.IEscrowAccountActivity;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;

/**
 * A transaction that moves money into or out of a customer's escrow account.
 */
public interface IEscrowTransaction
        extends IPosTransaction {

    /** Returns the cust account id. */
    String getCustAccountId();

    /** Sets the cust account id. */
    void setCustAccountId(String argCustAccountId);

    /** Returns the customer party. */
    IParty getCustomerParty();

    /** Sets the customer party. */
    void setCustomerParty(IParty argCustomerParty);

    /** Returns the escrow amount. */
    BigDecimal getEscrowAmount();

    /** Sets the escrow amount. */
    void setEscrowAmount(BigDecimal argEscrowAmount);

    /** Returns the escrow account activity. */
    IEscrowAccountActivity getEscrowAccountActivity();

    /** Sets the escrow account activity. */
    void setEscrowAccountActivity(IEscrowAccountActivity argEscrowAccountActivity);
}
