package dtv.xst.dao.cwo;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of InvoiceLineItem.
 */
public class InvoiceLineItemId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public InvoiceLineItemId() {
        super("OrganizationId", Long.class, "ServiceLocationId", String.class, "InvoiceNumber", String.class, "InvoiceLineNumber", Integer.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public InvoiceLineItemId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organizationId */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organizationId */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the serviceLocationId */
    public String getServiceLocationId() {
        return (String) getKeyValue(1);
    }

    /** @param argServiceLocationId the serviceLocationId */
    public void setServiceLocationId(String argServiceLocationId) {
        setKeyValue(1, argServiceLocationId);
    }

    /** @return the invoiceNumber */
    public String getInvoiceNumber() {
        return (String) getKeyValue(2);
    }

    /** @param argInvoiceNumber the invoiceNumber */
    public void setInvoiceNumber(String argInvoiceNumber) {
        setKeyValue(2, argInvoiceNumber);
    }

    /** @return the invoiceLineNumber */
    public Integer getInvoiceLineNumber() {
        return (Integer) getKeyValue(3);
    }

    /** @param argInvoiceLineNumber the invoiceLineNumber */
    public void setInvoiceLineNumber(int argInvoiceLineNumber) {
        setKeyValue(3, argInvoiceLineNumber);
    }
}
