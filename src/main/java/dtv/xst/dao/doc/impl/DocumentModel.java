/*
 * Stores an issued document's status, dates, amounts and org code and value under uppercase column
 * keys, keeps a link to its definition as a related object, and appends property rows through the
 * inherited property support. Its key matches DocumentId: organization id, document type, series
 * id and document id, and a DocumentPropertyId adds property code as a fifth part.
 */
package dtv.xst.dao.doc.impl;

import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.xst.dao.doc.IDocument;
import dtv.xst.dao.doc.IDocumentDefinition;
import dtv.xst.dao.doc.IDocumentProperty;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IDocument}.
 */
public class DocumentModel extends AbstractDataModelWithPropertyImpl<IDocumentProperty> implements IDocument {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getDocumentType() { return getString("DOCUMENT_TYPE"); }
    public void setDocumentType(String argDocumentType) { setValue("DOCUMENT_TYPE", argDocumentType, null); }
    public String getSeriesId() { return getString("SERIES_ID"); }
    public void setSeriesId(String argSeriesId) { setValue("SERIES_ID", argSeriesId, null); }
    public String getDocumentId() { return getString("DOCUMENT_ID"); }
    public void setDocumentId(String argDocumentId) { setValue("DOCUMENT_ID", argDocumentId, null); }
    /**
     * Status is a free string; this class enforces no set of values and no order of changes.
     */
    public String getDocumentStatus() { return getString("DOCUMENT_STATUS"); }
    public void setDocumentStatus(String argDocumentStatus) { setValue("DOCUMENT_STATUS", argDocumentStatus, null); }
    /**
     * Issue, effective and expiration dates are stored separately, with no ordering check between
     * them here.
     */
    public Date getIssueDate() { return getDate("ISSUE_DATE"); }
    public void setIssueDate(Date argIssueDate) { setValue("ISSUE_DATE", argIssueDate, null); }
    public Date getEffectiveDate() { return getDate("EFFECTIVE_DATE"); }
    public void setEffectiveDate(Date argEffectiveDate) { setValue("EFFECTIVE_DATE", argEffectiveDate, null); }
    public Date getExpirationDate() { return getDate("EXPIRATION_DATE"); }
    public void setExpirationDate(Date argExpirationDate) { setValue("EXPIRATION_DATE", argExpirationDate, null); }
    /**
     * Amount, max amount and percent are separate decimals; no accessor here computes one from
     * another or caps the amount by the max amount.
     */
    public BigDecimal getAmount() { return getDecimal("AMOUNT"); }
    public void setAmount(BigDecimal argAmount) { setValue("AMOUNT", argAmount, null); }
    public BigDecimal getMaxAmount() { return getDecimal("MAX_AMOUNT"); }
    public void setMaxAmount(BigDecimal argMaxAmount) { setValue("MAX_AMOUNT", argMaxAmount, null); }
    public BigDecimal getPercent() { return getDecimal("PERCENT"); }
    public void setPercent(BigDecimal argPercent) { setValue("PERCENT", argPercent, null); }
    public String getOrgCode() { return getString("ORG_CODE"); }
    public void setOrgCode(String argOrgCode) { setValue("ORG_CODE", argOrgCode, null); }
    public String getOrgValue() { return getString("ORG_VALUE"); }
    public void setOrgValue(String argOrgValue) { setValue("ORG_VALUE", argOrgValue, null); }
    /**
     * The definition is a related object under the name DocumentDefinition; this class does not
     * keep its organization id, document type and series id in step with this document's own
     * columns.
     */
    public IDocumentDefinition getDocumentDefinition() { return getRelated("DocumentDefinition"); }
    public void setDocumentDefinition(IDocumentDefinition argDocumentDefinition) { setRelated("DocumentDefinition", argDocumentDefinition, null); }
    /**
     * getProperties and setProperties are not declared in this concrete class, so they come from
     * AbstractDataModelWithPropertyImpl; this method appends one row under the Properties key and
     * sets none of that row's key fields.
     */
    public void addDocumentProperty(IDocumentProperty argDocumentProperty) { addToList("Properties", argDocumentProperty, null); }
}
