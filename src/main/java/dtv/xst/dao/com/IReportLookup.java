package dtv.xst.dao.com;

import dtv.data2.access.IDataModel;

/**
 * A saved report: its owner and where its data is kept.
 */
public interface IReportLookup
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the owner id. */
    String getOwnerId();

    /** Sets the owner id. */
    void setOwnerId(String argOwnerId);

    /** Returns the owner type. */
    String getOwnerType();

    /** Sets the owner type. */
    void setOwnerType(String argOwnerType);

    /** Returns the report id. */
    String getReportId();

    /** Sets the report id. */
    void setReportId(String argReportId);

    /** Returns the record type. */
    String getRecordType();

    /** Sets the record type. */
    void setRecordType(String argRecordType);

    /** Returns the description. */
    String getDescription();

    /** Sets the description. */
    void setDescription(String argDescription);

    /** Returns the report url. */
    String getReportUrl();

    /** Sets the report url. */
    void setReportUrl(String argReportUrl);
}
