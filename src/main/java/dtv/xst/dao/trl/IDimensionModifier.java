package dtv.xst.dao.trl;

import java.util.Date;

/**
 * A dimension (size, color...) chosen for a style item on a sale line.
 */
public interface IDimensionModifier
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

    /** Returns the dimension code. */
    String getDimensionCode();

    /** Sets the dimension code. */
    void setDimensionCode(String argDimensionCode);

    /** Returns the value. */
    String getValue();

    /** Sets the value. */
    void setValue(String argValue);
}
