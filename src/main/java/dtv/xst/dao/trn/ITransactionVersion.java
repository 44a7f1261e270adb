package dtv.xst.dao.trn;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * The application and schema versions that wrote a transaction.
 */
public interface ITransactionVersion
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

    /** Returns the base app version. */
    String getBaseAppVersion();

    /** Sets the base app version. */
    void setBaseAppVersion(String argBaseAppVersion);

    /** Returns the base app date. */
    Date getBaseAppDate();

    /** Sets the base app date. */
    void setBaseAppDate(Date argBaseAppDate);

    /** Returns the customer app version. */
    String getCustomerAppVersion();

    /** Sets the customer app version. */
    void setCustomerAppVersion(String argCustomerAppVersion);

    /** Returns the base schema version. */
    String getBaseSchemaVersion();

    /** Sets the base schema version. */
    void setBaseSchemaVersion(String argBaseSchemaVersion);

    /** Returns the base schema date. */
    Date getBaseSchemaDate();

    /** Sets the base schema date. */
    void setBaseSchemaDate(Date argBaseSchemaDate);

    /** Returns the customer schema version. */
    String getCustomerSchemaVersion();

    /** Sets the customer schema version. */
    void setCustomerSchemaVersion(String argCustomerSchemaVersion);

    /** Returns the customer schema date. */
    Date getCustomerSchemaDate();

    /** Sets the customer schema date. */
    void setCustomerSchemaDate(Date argCustomerSchemaDate);
}
