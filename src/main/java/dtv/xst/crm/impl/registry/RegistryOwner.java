package dtv.xst.crm.impl.registry;

import java.io.Serializable;

/**
 * An owner of a registry: the customer, how to reach them, and whether they are the primary owner.
 */
public class RegistryOwner implements Comparable<RegistryOwner>, Serializable {
    private static final long serialVersionUID = 1L;

    private String _ownerId;
    private String _customerId;
    private String _fullName;
    private String _nickname;
    private boolean _primary;
    private RegistryActionType _action;
    private GiftRegistryOwnerContactInfo _contactInfo;

    /** @return the owner id */
    public String getOwnerId() {
        return _ownerId;
    }

    /** @param argOwnerId the owner id */
    public void setOwnerId(String argOwnerId) {
        _ownerId = argOwnerId;
    }

    /** @return the customer id */
    public String getCustomerId() {
        return _customerId;
    }

    /** @param argCustomerId the customer id */
    public void setCustomerId(String argCustomerId) {
        _customerId = argCustomerId;
    }

    /** @return the full name */
    public String getFullName() {
        return _fullName;
    }

    /** @param argFullName the full name */
    public void setFullName(String argFullName) {
        _fullName = argFullName;
    }

    /** @return the nickname */
    public String getNickname() {
        return _nickname;
    }

    /** @param argNickname the nickname */
    public void setNickname(String argNickname) {
        _nickname = argNickname;
    }

    /** @return the primary */
    public boolean isPrimary() {
        return _primary;
    }

    /** @param argPrimary the primary */
    public void setPrimary(boolean argPrimary) {
        _primary = argPrimary;
    }

    /** @return the action */
    public RegistryActionType getAction() {
        return _action;
    }

    /** @param argAction the action */
    public void setAction(RegistryActionType argAction) {
        _action = argAction;
    }

    /** @return the contact info */
    public GiftRegistryOwnerContactInfo getContactInfo() {
        return _contactInfo;
    }

    /** @param argContactInfo the contact info */
    public void setContactInfo(GiftRegistryOwnerContactInfo argContactInfo) {
        _contactInfo = argContactInfo;
    }

    /** Sorts the primary owner first, then by name. */
    @Override
    public int compareTo(RegistryOwner argOther) {
        if (_primary != argOther._primary) {
            return _primary ? -1 : 1;
        }
        return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(_fullName), String.valueOf(argOther._fullName));
    }

    @Override
    public String toString() {
        return _fullName;
    }
}
