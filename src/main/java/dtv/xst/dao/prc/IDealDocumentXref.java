package dtv.xst.dao.prc;

import dtv.data2.access.IDataModel;

import java.util.List;

/**
 * The deal that a document series makes available.
 */
public interface IDealDocumentXref
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the deal id. */
    String getDealId();

    /** Sets the deal id. */
    void setDealId(String argDealId);

    /** Returns the document type. */
    String getDocumentType();

    /** Sets the document type. */
    void setDocumentType(String argDocumentType);

    /** Returns the series id. */
    String getSeriesId();

    /** Sets the series id. */
    void setSeriesId(String argSeriesId);

    /** Returns the deals. */
    List<IDeal> getDeals();

    /** Sets the deals. */
    void setDeals(List<IDeal> argDeals);
}
