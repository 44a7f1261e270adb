/*
 * Holds one receipt text line in the inherited column store. It has a text code with an int
 * sequence, the text and its line format as strings, a reformat flag, and effective and expiration
 * dates.
 */
package dtv.xst.dao.com.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.com.IReceiptText;
import java.util.Date;

/**
 * Model of {@link IReceiptText}.
 */
public class ReceiptTextModel extends AbstractDataModelImpl implements IReceiptText {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getTextCode() { return getString("TEXT_CODE"); }
    public void setTextCode(String argTextCode) { setValue("TEXT_CODE", argTextCode, null); }
    /**
     * The sequence is an int column, and this class does not enforce uniqueness or order among
     * lines that share a text code.
     */
    public int getTextSequence() { return getIntValue("TEXT_SEQUENCE"); }
    public void setTextSequence(int argTextSequence) { setValue("TEXT_SEQUENCE", argTextSequence, null); }
    public String getReceiptText() { return getString("RECEIPT_TEXT"); }
    public void setReceiptText(String argReceiptText) { setValue("RECEIPT_TEXT", argReceiptText, null); }
    public String getLineFormat() { return getString("LINE_FORMAT"); }
    public void setLineFormat(String argLineFormat) { setValue("LINE_FORMAT", argLineFormat, null); }
    public boolean getReformat() { return getBooleanValue("REFORMAT"); }
    public void setReformat(boolean argReformat) { setValue("REFORMAT", argReformat, null); }
    /**
     * The effective and expiration dates are independent Date columns. Nothing here checks that
     * one precedes the other, or uses them to filter text.
     */
    public Date getEffectiveDate() { return getDate("EFFECTIVE_DATE"); }
    public void setEffectiveDate(Date argEffectiveDate) { setValue("EFFECTIVE_DATE", argEffectiveDate, null); }
    public Date getExpirationDate() { return getDate("EXPIRATION_DATE"); }
    public void setExpirationDate(Date argExpirationDate) { setValue("EXPIRATION_DATE", argExpirationDate, null); }

    // column: TEXT_SUBCODE VARCHAR
}
