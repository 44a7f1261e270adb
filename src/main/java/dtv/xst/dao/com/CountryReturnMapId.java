package dtv.xst.dao.com;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of CountryReturnMap.
 */
public class CountryReturnMapId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public CountryReturnMapId() {
        super("OrganizationId", Long.class,
                "PurchasedFrom", String.class,
                "ReturnTo", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public CountryReturnMapId(String argObjectId) {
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

    /** @return the purchased from */
    public String getPurchasedFrom() {
        return (String) getKeyValue(1);
    }

    /** @param argPurchasedFrom the purchased from */
    public void setPurchasedFrom(String argPurchasedFrom) {
        setKeyValue(1, argPurchasedFrom);
    }

    /** @return the return to */
    public String getReturnTo() {
        return (String) getKeyValue(2);
    }

    /** @param argReturnTo the return to */
    public void setReturnTo(String argReturnTo) {
        setKeyValue(2, argReturnTo);
    }
}
