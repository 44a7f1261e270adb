package dtv.xst.dao.trl;

import dtv.data2.access.IDataProperty;

import java.util.Date;

/**
 * A named value stored with a price modifier.
 */
public interface IRetailPriceModifierProperty
        extends IDataProperty {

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

    /** Returns the retail price modifier sequence nbr. */
    int getRetailPriceModifierSequenceNbr();

    /** Sets the retail price modifier sequence nbr. */
    void setRetailPriceModifierSequenceNbr(int argRetailPriceModifierSequenceNbr);
}
