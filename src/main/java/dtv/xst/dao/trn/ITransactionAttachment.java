package dtv.xst.dao.trn;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * A document attached to a transaction (e.g. the data of an email receipt).
 */
public interface ITransactionAttachment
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

    /** Returns the attachment type. */
    String getAttachmentType();

    /** Sets the attachment type. */
    void setAttachmentType(String argAttachmentType);

    /** Returns the attachment data. */
    byte[] getAttachmentData();

    /** Sets the attachment data. */
    void setAttachmentData(byte[] argAttachmentData);
}
