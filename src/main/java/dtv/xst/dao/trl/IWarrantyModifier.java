package dtv.xst.dao.trl;

import java.util.Date;

/**
 * The warranty sold on a warranty line.
 */
public interface IWarrantyModifier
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

    /** Returns the warranty modifier sequence. */
    int getWarrantyModifierSequence();

    /** Sets the warranty modifier sequence. */
    void setWarrantyModifierSequence(int argWarrantyModifierSequence);

    /** Returns the warranty nbr. */
    String getWarrantyNbr();

    /** Sets the warranty nbr. */
    void setWarrantyNbr(String argWarrantyNbr);

    /** Returns the warranty type code. */
    String getWarrantyTypeCode();

    /** Sets the warranty type code. */
    void setWarrantyTypeCode(String argWarrantyTypeCode);
}
