package dtv.xst.dao.trn;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * The stored bytes of a printed receipt of a transaction.
 */
public interface IReceiptData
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

    /** Returns the receipt id. */
    String getReceiptId();

    /** Sets the receipt id. */
    void setReceiptId(String argReceiptId);

    /** Returns the receipt bytes. */
    byte[] getReceiptBytes();

    /** Sets the receipt bytes. */
    void setReceiptBytes(byte[] argReceiptBytes);
}
