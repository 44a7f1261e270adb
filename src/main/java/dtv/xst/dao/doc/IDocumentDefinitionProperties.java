package dtv.xst.dao.doc;

import dtv.data2.access.IDataProperty;

/**
 * A named value of a document definition.
 */
public interface IDocumentDefinitionProperties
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
}
