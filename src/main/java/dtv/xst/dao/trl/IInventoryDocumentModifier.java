package dtv.xst.dao.trl;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.inv.IInventoryDocument;

import java.util.Date;

/**
 * The link from a retail transaction to an inventory document it made.
 */
public interface IInventoryDocumentModifier
        extends IDataModel {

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

    /** Returns the document modifier sequence. */
    int getDocumentModifierSequence();

    /** Sets the document modifier sequence. */
    void setDocumentModifierSequence(int argDocumentModifierSequence);

    /** Returns the inventory document. */
    IInventoryDocument getInventoryDocument();

    /** Sets the inventory document. */
    void setInventoryDocument(IInventoryDocument argInventoryDocument);
}
