/*
 * Stores a document definition's fields in the inherited value store, each getter and setter pair
 * reading and writing one uppercase column key, and keeps the definition's property rows as a list
 * under a separate key. The first three keys, organization id, document type and series id, are
 * the parts a DocumentDefinitionPropertiesId shares with its property rows, which add property
 * code as a fourth part.
 */
package dtv.xst.dao.doc.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.doc.IDocumentDefinition;
import dtv.xst.dao.doc.IDocumentDefinitionProperties;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link IDocumentDefinition}.
 */
public class DocumentDefinitionModel extends AbstractDataModelImpl implements IDocumentDefinition {

    private static final long serialVersionUID = 1L;
    /**
     * The organization id comes back as a primitive long, while DocumentDefinitionPropertiesId
     * returns it boxed; each setter in this class passes null as the third argument of setValue.
     */
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getDocumentType() { return getString("DOCUMENT_TYPE"); }
    public void setDocumentType(String argDocumentType) { setValue("DOCUMENT_TYPE", argDocumentType, null); }
    public String getSeriesId() { return getString("SERIES_ID"); }
    public void setSeriesId(String argSeriesId) { setValue("SERIES_ID", argSeriesId, null); }
    /**
     * The start and end redeem dates are stored independently, and nothing here checks that the
     * start comes before the end.
     */
    public Date getStartRedeemDate() { return getDate("START_REDEEM_DATE"); }
    public void setStartRedeemDate(Date argStartRedeemDate) { setValue("START_REDEEM_DATE", argStartRedeemDate, null); }
    public Date getEndRedeemDate() { return getDate("END_REDEEM_DATE"); }
    public void setEndRedeemDate(Date argEndRedeemDate) { setValue("END_REDEEM_DATE", argEndRedeemDate, null); }
    public String getFileName() { return getString("FILE_NAME"); }
    public void setFileName(String argFileName) { setValue("FILE_NAME", argFileName, null); }
    public String getOrgCode() { return getString("ORG_CODE"); }
    public void setOrgCode(String argOrgCode) { setValue("ORG_CODE", argOrgCode, null); }
    public String getOrgValue() { return getString("ORG_VALUE"); }
    public void setOrgValue(String argOrgValue) { setValue("ORG_VALUE", argOrgValue, null); }
    public String getReceiptType() { return getString("RECEIPT_TYPE"); }
    public void setReceiptType(String argReceiptType) { setValue("RECEIPT_TYPE", argReceiptType, null); }
    public String getSegmentType() { return getString("SEGMENT_TYPE"); }
    public void setSegmentType(String argSegmentType) { setValue("SEGMENT_TYPE", argSegmentType, null); }
    /**
     * The list key DocDefProperties is mixed case, unlike the column keys, and getList and setList
     * must use the same name; this class copies none of its key fields into the rows of that list.
     */
    public List<IDocumentDefinitionProperties> getDocDefProperties() { return getList("DocDefProperties"); }
    public void setDocDefProperties(List<IDocumentDefinitionProperties> argDocDefProperties) { setList("DocDefProperties", argDocDefProperties, null); }
}
