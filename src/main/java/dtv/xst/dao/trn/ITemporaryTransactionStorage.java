package dtv.xst.dao.trn;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * A serialized copy of an open transaction, kept so that it can be recovered.
 */
public interface ITemporaryTransactionStorage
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

    /** Returns the status code. */
    String getStatusCode();

    /** Sets the status code. */
    void setStatusCode(String argStatusCode);

    /** Returns the transaction bytes. */
    byte[] getTransactionBytes();

    /** Sets the transaction bytes. */
    void setTransactionBytes(byte[] argTransactionBytes);
}
