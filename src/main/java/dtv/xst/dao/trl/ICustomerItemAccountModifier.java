package dtv.xst.dao.trl;

import dtv.xst.dao.cat.CustomerAccountId;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The customer account (layaway, special order...) that a sale line belongs to.
 */
public interface ICustomerItemAccountModifier
        extends ISaleReturnLineItemChild {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the business date. */
    Date getBusinessDate();

    /** Sets the business date. */
    void setBusinessDate(Date argBusinessDate);

    /** Returns the workstation id. */
    long getWorkstationId();

    /** Sets the workstation id. */
    void setWorkstationId(long argWorkstationId);

    /** Returns the transaction sequence. */
    long getTransactionSequence();

    /** Sets the transaction sequence. */
    void setTransactionSequence(long argTransactionSequence);

    /** Returns the retail transaction line item sequence. */
    int getRetailTransactionLineItemSequence();

    /** Sets the retail transaction line item sequence. */
    void setRetailTransactionLineItemSequence(int argRetailTransactionLineItemSequence);

    /** Returns the cust account code. */
    String getCustAccountCode();

    /** Sets the cust account code. */
    void setCustAccountCode(String argCustAccountCode);

    /** Returns the cust account id. */
    String getCustAccountId();

    /** Sets the cust account id. */
    void setCustAccountId(String argCustAccountId);

    /** Returns the item account extended price. */
    BigDecimal getItemAccountExtendedPrice();

    /** Sets the item account extended price. */
    void setItemAccountExtendedPrice(BigDecimal argItemAccountExtendedPrice);

    /** Returns the id of the customer account (organization, account code and account id). */
    CustomerAccountId getCustomerAccountIdObject();
}
