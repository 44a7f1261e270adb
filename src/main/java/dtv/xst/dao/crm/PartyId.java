package dtv.xst.dao.crm;

import java.util.HashMap;
import java.util.Map;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of Party.
 */
public class PartyId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;
    private final Map<String, String> _lookupValues = new HashMap<>();

    /** Makes an empty key. */
    public PartyId() {
        super("OrganizationId", Long.class, "PartyId", Long.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public PartyId(String argObjectId) {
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

    /** @return the partyId */
    public Long getPartyId() {
        return (Long) getKeyValue(1);
    }

    /** @param argPartyId the partyId */
    public void setPartyId(long argPartyId) {
        setKeyValue(1, argPartyId);
    }

    /**
     * Adds a named lookup value that is not part of the key (e.g. "ALTERNATE_ID", the party's id in
     * another system), for the data layer to use when finding the party.
     * @param argName the name of the value
     * @param argValue the value
     */
    public void put(String argName, String argValue) {
        _lookupValues.put(argName, argValue);
    }

    /**
     * Returns a named lookup value added with {@link #put(String, String)}.
     * @param argName the name of the value
     * @return the value, or null
     */
    public String get(String argName) {
        return _lookupValues.get(argName);
    }
}
