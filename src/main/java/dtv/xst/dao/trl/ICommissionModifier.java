package dtv.xst.dao.trl;

import dtv.xst.dao.crm.IParty;

import java.math.BigDecimal;
import java.util.Date;

/**
 * An employee's commission on a sale line.
 */
public interface ICommissionModifier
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

    /** Returns the commission modifier sequence. */
    int getCommissionModifierSequence();

    /** Sets the commission modifier sequence. */
    void setCommissionModifierSequence(int argCommissionModifierSequence);

    /** Returns the employee party id. */
    long getEmployeePartyId();

    /** Sets the employee party id. */
    void setEmployeePartyId(long argEmployeePartyId);

    /** Returns the employee party. */
    IParty getEmployeeParty();

    /** Sets the employee party. */
    void setEmployeeParty(IParty argEmployeeParty);

    /** Returns the unverifiable employee id. */
    String getUnverifiableEmployeeId();

    /** Sets the unverifiable employee id. */
    void setUnverifiableEmployeeId(String argUnverifiableEmployeeId);

    /** Returns the type code. */
    String getTypeCode();

    /** Sets the type code. */
    void setTypeCode(String argTypeCode);

    /** Returns the amount. */
    BigDecimal getAmount();

    /** Sets the amount. */
    void setAmount(BigDecimal argAmount);

    /** Returns the percentage. */
    BigDecimal getPercentage();

    /** Sets the percentage. */
    void setPercentage(BigDecimal argPercentage);

    /** Returns the percentage of item. */
    BigDecimal getPercentageOfItem();

    /** Sets the percentage of item. */
    void setPercentageOfItem(BigDecimal argPercentageOfItem);
}
