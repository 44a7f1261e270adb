package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.cwo.IInvoice;
import dtv.xst.dao.cwo.InvoiceId;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A work order invoice found by a search.
 */
public class InvoiceSearchResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _serviceLocationId;
    private String _invoiceNumber;
    private Date _invoiceDate;
    private String _custAccountId;
    private BigDecimal _amount;
    private String _firstName;
    private String _lastName;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the service location id */
    public String getServiceLocationId() {
        return _serviceLocationId;
    }

    /** @param argServiceLocationId the service location id */
    public void setServiceLocationId(String argServiceLocationId) {
        _serviceLocationId = argServiceLocationId;
    }

    /** @return the invoice number */
    public String getInvoiceNumber() {
        return _invoiceNumber;
    }

    /** @param argInvoiceNumber the invoice number */
    public void setInvoiceNumber(String argInvoiceNumber) {
        _invoiceNumber = argInvoiceNumber;
    }

    /** @return the invoice date */
    public Date getInvoiceDate() {
        return _invoiceDate;
    }

    /** @param argInvoiceDate the invoice date */
    public void setInvoiceDate(Date argInvoiceDate) {
        _invoiceDate = argInvoiceDate;
    }

    /** @return the cust account id */
    public String getCustAccountId() {
        return _custAccountId;
    }

    /** @param argCustAccountId the cust account id */
    public void setCustAccountId(String argCustAccountId) {
        _custAccountId = argCustAccountId;
    }

    /** @return the amount */
    public BigDecimal getAmount() {
        return _amount;
    }

    /** @param argAmount the amount */
    public void setAmount(BigDecimal argAmount) {
        _amount = argAmount;
    }

    /** @return the first name */
    public String getFirstName() {
        return _firstName;
    }

    /** @param argFirstName the first name */
    public void setFirstName(String argFirstName) {
        _firstName = argFirstName;
    }

    /** @return the last name */
    public String getLastName() {
        return _lastName;
    }

    /** @param argLastName the last name */
    public void setLastName(String argLastName) {
        _lastName = argLastName;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        InvoiceId id = new InvoiceId();
        id.setOrganizationId(_organizationId);
        id.setServiceLocationId(_serviceLocationId);
        id.setInvoiceNumber(_invoiceNumber);
        return id;
    }

    /** @return the stored object this row stands for, read by its id (null if gone) */
    public IInvoice getPopulatedObject() {
        return DataFactory.getObjectByIdNoThrow(getObjectId());
    }
}
