package dtv.xst.dao.com;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * A configured text printed on receipts.
 */
public interface IReceiptText
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the text code. */
    String getTextCode();

    /** Sets the text code. */
    void setTextCode(String argTextCode);

    /** Returns the text sequence. */
    int getTextSequence();

    /** Sets the text sequence. */
    void setTextSequence(int argTextSequence);

    /** Returns the receipt text. */
    String getReceiptText();

    /** Sets the receipt text. */
    void setReceiptText(String argReceiptText);

    /** Returns the line format. */
    String getLineFormat();

    /** Sets the line format. */
    void setLineFormat(String argLineFormat);

    /** Returns the reformat. */
    boolean getReformat();

    /** Sets the reformat. */
    void setReformat(boolean argReformat);

    /** Returns the effective date. */
    Date getEffectiveDate();

    /** Sets the effective date. */
    void setEffectiveDate(Date argEffectiveDate);

    /** Returns the expiration date. */
    Date getExpirationDate();

    /** Sets the expiration date. */
    void setExpirationDate(Date argExpirationDate);
}
