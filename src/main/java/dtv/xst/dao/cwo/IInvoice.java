package dtv.xst.dao.cwo;

import java.math.BigDecimal;
import java.util.Date;

import dtv.data2.access.IDataModel;

/**
 * Data model invoice.
 */
public interface IInvoice
        extends IDataModel {

    /**
     * Adds a invoice line item.
     * @param argInvoiceLineItem the invoice line item
     */
    void addInvoiceLineItem(IInvoiceLineItem argInvoiceLineItem);

    /** @return the invoice date */
    Date getInvoiceDate();

    /** @return the invoice number */
    String getInvoiceNumber();

    /** @return the invoice service location */
    IServiceLocation getInvoiceServiceLocation();

    /** @return the organization id */
    long getOrganizationId();

    /** @param argAmountDue the amount due */
    void setAmountDue(BigDecimal argAmountDue);

    /** @param argInvoiceDate the invoice date */
    void setInvoiceDate(Date argInvoiceDate);

    /** @param argNotes the notes */
    void setNotes(String argNotes);
}
