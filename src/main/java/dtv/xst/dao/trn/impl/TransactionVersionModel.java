/*
 * Records, for one transaction, the versions and dates of the application and the database schema
 * in effect. Each of the two has a base part and a customer part, next to the transaction's five
 * identifying columns. All values are named columns in the inherited data model. Every accessor is
 * a one-line pass-through to an inherited getString, getDate or getLongValue read, or to setValue
 * with null as the third argument. There is a base date for both the application and the schema,
 * and a customer date only for the schema; the customer application version has no date column.
 */
package dtv.xst.dao.trn.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.trn.ITransactionVersion;
import java.util.Date;

/**
 * Model of {@link ITransactionVersion}.
 */
public class TransactionVersionModel extends AbstractDataModelImpl implements ITransactionVersion {

    /**
     * Serialization version id; fixed so stored version rows stay loadable.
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
     * Version values are kept as strings, so they are stored as given and compared as text, not by
     * number.
     */
    public String getBaseAppVersion() { return getString("BASE_APP_VERSION"); }
    public void setBaseAppVersion(String argBaseAppVersion) { setValue("BASE_APP_VERSION", argBaseAppVersion, null); }
    /**
     * Date paired with the base application version above. Each version string and its date are
     * set separately, and nothing here keeps them consistent.
     */
    public Date getBaseAppDate() { return getDate("BASE_APP_DATE"); }
    public void setBaseAppDate(Date argBaseAppDate) { setValue("BASE_APP_DATE", argBaseAppDate, null); }
    /**
     * Customer application version; unlike the base application and both schema versions, it has
     * no matching date column.
     */
    public String getCustomerAppVersion() { return getString("CUSTOMER_APP_VERSION"); }
    public void setCustomerAppVersion(String argCustomerAppVersion) { setValue("CUSTOMER_APP_VERSION", argCustomerAppVersion, null); }
    public String getBaseSchemaVersion() { return getString("BASE_SCHEMA_VERSION"); }
    public void setBaseSchemaVersion(String argBaseSchemaVersion) { setValue("BASE_SCHEMA_VERSION", argBaseSchemaVersion, null); }
    public Date getBaseSchemaDate() { return getDate("BASE_SCHEMA_DATE"); }
    public void setBaseSchemaDate(Date argBaseSchemaDate) { setValue("BASE_SCHEMA_DATE", argBaseSchemaDate, null); }
    public String getCustomerSchemaVersion() { return getString("CUSTOMER_SCHEMA_VERSION"); }
    public void setCustomerSchemaVersion(String argCustomerSchemaVersion) { setValue("CUSTOMER_SCHEMA_VERSION", argCustomerSchemaVersion, null); }
    /**
     * Last of the schema pair: customer schema date, set and read under CUSTOMER_SCHEMA_DATE like
     * the base schema date under BASE_SCHEMA_DATE.
     */
    public Date getCustomerSchemaDate() { return getDate("CUSTOMER_SCHEMA_DATE"); }
    public void setCustomerSchemaDate(Date argCustomerSchemaDate) { setValue("CUSTOMER_SCHEMA_DATE", argCustomerSchemaDate, null); }
}
