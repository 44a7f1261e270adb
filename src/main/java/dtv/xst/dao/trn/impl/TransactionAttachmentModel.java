/*
 * Attaches binary content of a given type to a transaction. It stores the five identifying columns
 * of that transaction, an attachment type string and the raw bytes. All values pass through
 * one-line inherited typed reads or setValue calls with null as the third argument.
 */
package dtv.xst.dao.trn.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.trn.ITransactionAttachment;
import java.util.Date;

/**
 * Model of {@link ITransactionAttachment}.
 */
public class TransactionAttachmentModel extends AbstractDataModelImpl implements ITransactionAttachment {

    /**
     * Serialization version id; must stay fixed for stored objects to load.
     */
    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    public long getTransactionSequence() { return getLongValue("TRANSACTION_SEQUENCE"); }
    public void setTransactionSequence(long argTransactionSequence) { setValue("TRANSACTION_SEQUENCE", argTransactionSequence, null); }
    /**
     * Free string with no check here; callers read it to know how to interpret the bytes below.
     */
    public String getAttachmentType() { return getString("ATTACHMENT_TYPE"); }
    public void setAttachmentType(String argAttachmentType) { setValue("ATTACHMENT_TYPE", argAttachmentType, null); }
    /**
     * Cast from the untyped column value: a byte array comes back as is, null comes back as null,
     * and any other type throws ClassCastException at this line.
     */
    public byte[] getAttachmentData() { return (byte[]) getColumn("ATTACHMENT_DATA"); }
    public void setAttachmentData(byte[] argAttachmentData) { setValue("ATTACHMENT_DATA", argAttachmentData, null); }
}
