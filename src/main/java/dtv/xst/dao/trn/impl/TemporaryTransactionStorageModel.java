/*
 * Keeps a transaction in serialized form while it waits for processing. It stores the five
 * identifying columns, a status code, and the whole transaction as a byte array. Every value is a
 * named column in the inherited data model, reached through one-line typed reads or setValue with
 * null as the third argument.
 */
package dtv.xst.dao.trn.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.trn.ITemporaryTransactionStorage;
import java.util.Date;

/**
 * Model of {@link ITemporaryTransactionStorage}.
 */
public class TemporaryTransactionStorageModel extends AbstractDataModelImpl implements ITemporaryTransactionStorage {

    /**
     * Serialization version id; changing it blocks loading of rows serialized before.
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
     * A plain string with no check here; any value the caller passes is stored as given.
     */
    public String getStatusCode() { return getString("STATUS_CODE"); }
    public void setStatusCode(String argStatusCode) { setValue("STATUS_CODE", argStatusCode, null); }
    /**
     * The untyped column value is cast at run time. A non-byte-array value under TRANSACTION_BYTES
     * throws ClassCastException, and null is returned as null.
     */
    public byte[] getTransactionBytes() { return (byte[]) getColumn("TRANSACTION_BYTES"); }
    public void setTransactionBytes(byte[] argTransactionBytes) { setValue("TRANSACTION_BYTES", argTransactionBytes, null); }
}
