package dtv.xst.dao.trl;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The correction of a line: why it cancels, resumes or picks up an earlier line.
 */
public interface ICorrectionModifier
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

    /** Returns the reason code. */
    String getReasonCode();

    /** Sets the reason code. */
    void setReasonCode(String argReasonCode);

    /** Returns the original tax amt. */
    BigDecimal getOriginalTaxAmt();

    /** Sets the original tax amt. */
    void setOriginalTaxAmt(BigDecimal argOriginalTaxAmt);

    /** Returns the original business date. */
    Date getOriginalBusinessDate();

    /** Sets the original business date. */
    void setOriginalBusinessDate(Date argOriginalBusinessDate);

    /** Returns the original retail location id. */
    long getOriginalRetailLocationId();

    /** Sets the original retail location id. */
    void setOriginalRetailLocationId(long argOriginalRetailLocationId);

    /** Returns the original workstation id. */
    long getOriginalWorkstationId();

    /** Sets the original workstation id. */
    void setOriginalWorkstationId(long argOriginalWorkstationId);

    /** Returns the original transaction sequence. */
    long getOriginalTransactionSequence();

    /** Sets the original transaction sequence. */
    void setOriginalTransactionSequence(long argOriginalTransactionSequence);

    /** Returns the original retail transaction line item sequence. */
    int getOriginalRetailTransactionLineItemSequence();

    /** Sets the original retail transaction line item sequence. */
    void setOriginalRetailTransactionLineItemSequence(int argOriginalRetailTransactionLineItemSequence);

    /** Returns the original base unit price. */
    BigDecimal getOriginalBaseUnitPrice();

    /** Sets the original base unit price. */
    void setOriginalBaseUnitPrice(BigDecimal argOriginalBaseUnitPrice);

    /** Returns the original unit price. */
    BigDecimal getOriginalUnitPrice();

    /** Sets the original unit price. */
    void setOriginalUnitPrice(BigDecimal argOriginalUnitPrice);

    /** Returns the original base extended price. */
    BigDecimal getOriginalBaseExtendedPrice();

    /** Sets the original base extended price. */
    void setOriginalBaseExtendedPrice(BigDecimal argOriginalBaseExtendedPrice);

    /** Returns the original extended price. */
    BigDecimal getOriginalExtendedPrice();

    /** Sets the original extended price. */
    void setOriginalExtendedPrice(BigDecimal argOriginalExtendedPrice);
}
