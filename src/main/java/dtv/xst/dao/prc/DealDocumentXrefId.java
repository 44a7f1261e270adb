package dtv.xst.dao.prc;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of DealDocumentXref.
 */
public class DealDocumentXrefId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public DealDocumentXrefId() {
        super("OrganizationId", Long.class,
                "DealId", String.class,
                "DocumentType", String.class,
                "SeriesId", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public DealDocumentXrefId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organization id */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the deal id */
    public String getDealId() {
        return (String) getKeyValue(1);
    }

    /** @param argDealId the deal id */
    public void setDealId(String argDealId) {
        setKeyValue(1, argDealId);
    }

    /** @return the document type */
    public String getDocumentType() {
        return (String) getKeyValue(2);
    }

    /** @param argDocumentType the document type */
    public void setDocumentType(String argDocumentType) {
        setKeyValue(2, argDocumentType);
    }

    /** @return the series id */
    public String getSeriesId() {
        return (String) getKeyValue(3);
    }

    /** @param argSeriesId the series id */
    public void setSeriesId(String argSeriesId) {
        setKeyValue(3, argSeriesId);
    }
}
