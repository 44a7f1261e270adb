package dtv.xst.dao.doc;

import dtv.data2.access.IDataProperty;

/**
 * A named value stored with a document.
 */
public interface IDocumentProperty
        extends IDataProperty {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the document type. */
    String getDocumentType();

    /** Sets the document type. */
    void setDocumentType(String argDocumentType);

    /** Returns the series id. */
    String getSeriesId();

    /** Sets the series id. */
    void setSeriesId(String argSeriesId);

    /** Returns the document id. */
    String getDocumentId();

    /** Sets the document id. */
    void setDocumentId(String argDocumentId);
}
