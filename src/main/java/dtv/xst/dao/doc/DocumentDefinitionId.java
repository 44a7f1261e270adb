package dtv.xst.dao.doc;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of DocumentDefinition.
 */
public class DocumentDefinitionId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public DocumentDefinitionId() {
        super("OrganizationId", Long.class,
                "DocumentType", String.class,
                "SeriesId", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public DocumentDefinitionId(String argObjectId) {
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

    /** @return the document type */
    public String getDocumentType() {
        return (String) getKeyValue(1);
    }

    /** @param argDocumentType the document type */
    public void setDocumentType(String argDocumentType) {
        setKeyValue(1, argDocumentType);
    }

    /** @return the series id */
    public String getSeriesId() {
        return (String) getKeyValue(2);
    }

    /** @param argSeriesId the series id */
    public void setSeriesId(String argSeriesId) {
        setKeyValue(2, argSeriesId);
    }
}
