/*
 * Holds one named value of a document definition in the inherited property store, keyed in
 * DocumentDefinitionPropertiesId by organization id, document type, series id and property code in
 * that order. The value itself sits in a string, date or decimal slot, each under its own column
 * key.
 */
package dtv.xst.dao.doc.impl;

import dtv.data2.access.impl.AbstractDataPropertyImpl;
import dtv.xst.dao.doc.IDocumentDefinitionProperties;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IDocumentDefinitionProperties}.
 */
public class DocumentDefinitionPropertiesModel extends AbstractDataPropertyImpl implements IDocumentDefinitionProperties {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getDocumentType() { return getString("DOCUMENT_TYPE"); }
    public void setDocumentType(String argDocumentType) { setValue("DOCUMENT_TYPE", argDocumentType, null); }
    public String getSeriesId() { return getString("SERIES_ID"); }
    public void setSeriesId(String argSeriesId) { setValue("SERIES_ID", argSeriesId, null); }
    /**
     * The property code is the fourth key part and tells apart the rows that share one
     * definition's organization id, document type and series id.
     */
    public String getPropertyCode() { return getString("PROPERTY_CODE"); }
    public void setPropertyCode(String argPropertyCode) { setValue("PROPERTY_CODE", argPropertyCode, null); }
    /**
     * TYPE is kept as a plain string; no accessor here reads it to pick which of the three value
     * slots is used, so callers keep the two in step.
     */
    public String getType() { return getString("TYPE"); }
    public void setType(String argType) { setValue("TYPE", argType, null); }
    public String getStringValue() { return getString("STRING_VALUE"); }
    public void setStringValue(String argStringValue) { setValue("STRING_VALUE", argStringValue, null); }
    public Date getDateValue() { return getDate("DATE_VALUE"); }
    public void setDateValue(Date argDateValue) { setValue("DATE_VALUE", argDateValue, null); }
    public BigDecimal getDecimalValue() { return getDecimal("DECIMAL_VALUE"); }
    public void setDecimalValue(BigDecimal argDecimalValue) { setValue("DECIMAL_VALUE", argDecimalValue, null); }
}
