package dtv.xst.dao.doc;

import dtv.data2.access.IDataModel;

import java.util.Date;
import java.util.List;

/**
 * The definition of a series of documents: dates, receipt and file.
 */
public interface IDocumentDefinition
        extends IDataModel {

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

    /** Returns the start redeem date. */
    Date getStartRedeemDate();

    /** Sets the start redeem date. */
    void setStartRedeemDate(Date argStartRedeemDate);

    /** Returns the end redeem date. */
    Date getEndRedeemDate();

    /** Sets the end redeem date. */
    void setEndRedeemDate(Date argEndRedeemDate);

    /** Returns the file name. */
    String getFileName();

    /** Sets the file name. */
    void setFileName(String argFileName);

    /** Returns the org code. */
    String getOrgCode();

    /** Sets the org code. */
    void setOrgCode(String argOrgCode);

    /** Returns the org value. */
    String getOrgValue();

    /** Sets the org value. */
    void setOrgValue(String argOrgValue);

    /** Returns the receipt type. */
    String getReceiptType();

    /** Sets the receipt type. */
    void setReceiptType(String argReceiptType);

    /** Returns the segment type. */
    String getSegmentType();

    /** Sets the segment type. */
    void setSegmentType(String argSegmentType);

    /** Returns the doc def properties. */
    List<IDocumentDefinitionProperties> getDocDefProperties();

    /** Sets the doc def properties. */
    void setDocDefProperties(List<IDocumentDefinitionProperties> argDocDefProperties);
}
