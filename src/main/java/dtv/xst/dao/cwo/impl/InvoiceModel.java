/*
 * Holds an invoice's header values and its line items. Line items are appended under the list name
 * "InvoiceLineItems", and the service location is read as a related model. Scalar values go
 * through typed inherited getters and setValue with fixed keys.
 */
package dtv.xst.dao.cwo.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cwo.IInvoice;
import dtv.xst.dao.cwo.IInvoiceLineItem;
import dtv.xst.dao.cwo.IServiceLocation;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IInvoice}.
 */
public class InvoiceModel extends AbstractDataModelImpl implements IInvoice {

    private static final long serialVersionUID = 1L;
    public void addInvoiceLineItem(IInvoiceLineItem argInvoiceLineItem) { addToList("InvoiceLineItems", argInvoiceLineItem, null); }
    public Date getInvoiceDate() { return getDate("INVOICE_DATE"); }
    public String getInvoiceNumber() { return getString("INVOICE_NUMBER"); }
    public IServiceLocation getInvoiceServiceLocation() { return getRelated("InvoiceServiceLocation"); }
    /**
     * Returns a primitive long through getLongValue, while InvoiceId keeps the organization id as
     * a Long key value.
     */
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setAmountDue(BigDecimal argAmountDue) { setValue("AMOUNT_DUE", argAmountDue, null); }
    public void setInvoiceDate(Date argInvoiceDate) { setValue("INVOICE_DATE", argInvoiceDate, null); }
    public void setNotes(String argNotes) { setValue("NOTES", argNotes, null); }
}
