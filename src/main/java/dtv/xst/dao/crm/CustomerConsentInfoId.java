package dtv.xst.dao.crm;

import java.util.Date;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of CustomerConsentInfo.
 */
public class CustomerConsentInfoId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public CustomerConsentInfoId() {
        super("OrganizationId", Long.class, "EffectiveDate", Date.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public CustomerConsentInfoId(String argObjectId) {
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

    /** @return the effectiveDate */
    public Date getEffectiveDate() {
        return (Date) getKeyValue(1);
    }

    /** @param argEffectiveDate the effectiveDate */
    public void setEffectiveDate(Date argEffectiveDate) {
        setKeyValue(1, argEffectiveDate);
    }
}
