package dtv.xst.dao.com;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of Address.
 */
public class AddressId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public AddressId() {
        super("OrganizationId", Long.class,
                "AddressId", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public AddressId(String argObjectId) {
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

    /** @return the address id */
    public String getAddressId() {
        return (String) getKeyValue(1);
    }

    /** @param argAddressId the address id */
    public void setAddressId(String argAddressId) {
        setKeyValue(1, argAddressId);
    }
}
