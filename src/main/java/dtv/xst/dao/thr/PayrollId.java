package dtv.xst.dao.thr;

import dtv.data2.access.AbstractObjectId;

import java.util.Date;

/**
 * Object id (key) of Payroll.
 */
public class PayrollId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public PayrollId() {
        super("OrganizationId", Long.class,
                "RetailLocId", Long.class,
                "PartyId", Long.class,
                "BusinessDate", Date.class,
                "PayrollCategory", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public PayrollId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organization id */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the retail loc id */
    public Long getRetailLocId() {
        return (Long) getKeyValue(1);
    }

    /** @param argRetailLocId the retail loc id */
    public void setRetailLocId(long argRetailLocId) {
        setKeyValue(1, argRetailLocId);
    }

    /** @return the party id */
    public Long getPartyId() {
        return (Long) getKeyValue(2);
    }

    /** @param argPartyId the party id */
    public void setPartyId(long argPartyId) {
        setKeyValue(2, argPartyId);
    }

    /** @return the business date */
    public Date getBusinessDate() {
        return (Date) getKeyValue(3);
    }

    /** @param argBusinessDate the business date */
    public void setBusinessDate(Date argBusinessDate) {
        setKeyValue(3, argBusinessDate);
    }

    /** @return the payroll category */
    public String getPayrollCategory() {
        return (String) getKeyValue(4);
    }

    /** @param argPayrollCategory the payroll category */
    public void setPayrollCategory(String argPayrollCategory) {
        setKeyValue(4, argPayrollCategory);
    }
}
