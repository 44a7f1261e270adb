package dtv.xst.crm.impl.registry;

import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.trn.IGiftRegistryTransaction;
import oracle.retail.xstore.itm.custitem.CustomerItem;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A gift registry or wish list: the event, its owners, addresses, attributes and items.
 */
public class RegistryDataModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private long _registryId;
    private String _registryType;
    private String _status;
    private String _eventName;
    private ICodeValue _eventType;
    private Date _eventDate;
    private Date _expirationDate;
    private Date _createDate;
    private String _comments;
    private String _custId;
    private String _custName;
    private String _securityPrivilege;
    private boolean _published;
    private String _attributeGroup;
    private RegistryActionType _attributeGroupAction;
    private List<RegistryAttribute> _attributes = new ArrayList<>();
    private List<RegistryOwner> _owners = new ArrayList<>();
    private List<RegistryAddress> _addresses = new ArrayList<>();
    private List<CustomerItem> _items = new ArrayList<>();
    private IGiftRegistryTransaction _giftRegistryTransaction;

    /** @return the registry id */
    public long getRegistryId() {
        return _registryId;
    }

    /** @param argRegistryId the registry id */
    public void setRegistryId(long argRegistryId) {
        _registryId = argRegistryId;
    }

    /** @return the registry type */
    public String getRegistryType() {
        return _registryType;
    }

    /** @param argRegistryType the registry type */
    public void setRegistryType(String argRegistryType) {
        _registryType = argRegistryType;
    }

    /** @return the status */
    public String getStatus() {
        return _status;
    }

    /** @param argStatus the status */
    public void setStatus(String argStatus) {
        _status = argStatus;
    }

    /** @return the event name */
    public String getEventName() {
        return _eventName;
    }

    /** @param argEventName the event name */
    public void setEventName(String argEventName) {
        _eventName = argEventName;
    }

    /** @return the event type */
    public ICodeValue getEventType() {
        return _eventType;
    }

    /** @param argEventType the event type */
    public void setEventType(ICodeValue argEventType) {
        _eventType = argEventType;
    }

    /** @return the event date */
    public Date getEventDate() {
        return _eventDate;
    }

    /** @param argEventDate the event date */
    public void setEventDate(Date argEventDate) {
        _eventDate = argEventDate;
    }

    /** @return the expiration date */
    public Date getExpirationDate() {
        return _expirationDate;
    }

    /** @param argExpirationDate the expiration date */
    public void setExpirationDate(Date argExpirationDate) {
        _expirationDate = argExpirationDate;
    }

    /** @return the create date */
    public Date getCreateDate() {
        return _createDate;
    }

    /** @param argCreateDate the create date */
    public void setCreateDate(Date argCreateDate) {
        _createDate = argCreateDate;
    }

    /** @return the comments */
    public String getComments() {
        return _comments;
    }

    /** @param argComments the comments */
    public void setComments(String argComments) {
        _comments = argComments;
    }

    /** @return the customer number of the registry's primary owner (else the one set) */
    public String getCustId() {
        RegistryOwner owner = getPrimaryOwner();
        return (owner != null) ? owner.getCustomerId() : _custId;
    }

    /** @param argCustId the cust id */
    public void setCustId(String argCustId) {
        _custId = argCustId;
    }

    /** @return the name of the registry's primary owner (else the one set) */
    public String getCustName() {
        RegistryOwner owner = getPrimaryOwner();
        return (owner != null) ? owner.getFullName() : _custName;
    }

    /** @param argCustName the cust name */
    public void setCustName(String argCustName) {
        _custName = argCustName;
    }

    /** @return the primary owner among the owners not being deleted, null when there is none */
    private RegistryOwner getPrimaryOwner() {
        for (RegistryOwner owner : _owners) {
            if (owner.isPrimary() && owner.getAction() != RegistryActionType.DELETE) {
                return owner;
            }
        }
        return null;
    }

    /** @return the security privilege */
    public String getSecurityPrivilege() {
        return _securityPrivilege;
    }

    /** @param argSecurityPrivilege the security privilege */
    public void setSecurityPrivilege(String argSecurityPrivilege) {
        _securityPrivilege = argSecurityPrivilege;
    }

    /** @return the published */
    public boolean getPublished() {
        return _published;
    }

    /** @param argPublished the published */
    public void setPublished(boolean argPublished) {
        _published = argPublished;
    }

    /** @return the attribute group */
    public String getAttributeGroup() {
        return _attributeGroup;
    }

    /** @param argAttributeGroup the attribute group */
    public void setAttributeGroup(String argAttributeGroup) {
        _attributeGroup = argAttributeGroup;
    }

    /** @return the attribute group action */
    public RegistryActionType getAttributeGroupAction() {
        return _attributeGroupAction;
    }

    /** @param argAttributeGroupAction the attribute group action */
    public void setAttributeGroupAction(RegistryActionType argAttributeGroupAction) {
        _attributeGroupAction = argAttributeGroupAction;
    }

    /** @return the attributes */
    public List<RegistryAttribute> getAttributes() {
        return _attributes;
    }

    /** @param argAttributes the attributes */
    public void setAttributes(List<RegistryAttribute> argAttributes) {
        _attributes = argAttributes;
    }

    /** @return the owners */
    public List<RegistryOwner> getOwners() {
        return _owners;
    }

    /** @param argOwners the owners */
    public void setOwners(List<RegistryOwner> argOwners) {
        _owners = argOwners;
    }

    /** @return the addresses */
    public List<RegistryAddress> getAddresses() {
        return _addresses;
    }

    /** @param argAddresses the addresses */
    public void setAddresses(List<RegistryAddress> argAddresses) {
        _addresses = argAddresses;
    }

    /** @return the items */
    public List<CustomerItem> getItems() {
        return _items;
    }

    /** @param argItems the items */
    public void setItems(List<CustomerItem> argItems) {
        _items = argItems;
    }

    /** @return the gift registry transaction */
    public IGiftRegistryTransaction getGiftRegistryTransaction() {
        return _giftRegistryTransaction;
    }

    /** @param argGiftRegistryTransaction the gift registry transaction */
    public void setGiftRegistryTransaction(IGiftRegistryTransaction argGiftRegistryTransaction) {
        _giftRegistryTransaction = argGiftRegistryTransaction;
    }

    /**
     * Adds an attribute.
     * @param argAttribute the attribute
     */
    public void addAttribute(RegistryAttribute argAttribute) {
        _attributes.add(argAttribute);
    }

    /**
     * Adds an owner.
     * @param argOwner the owner
     */
    public void addOwner(RegistryOwner argOwner) {
        _owners.add(argOwner);
    }

    /**
     * Returns the address of a type that is not being deleted.
     * @param argTypeCode the address type code, e.g. "VENUE"
     * @return the address, or null
     */
    public RegistryAddress getAddress(String argTypeCode) {
        for (RegistryAddress address : _addresses) {
            if (address.isOfType(argTypeCode) && address.getAction() != RegistryActionType.DELETE) {
                return address;
            }
        }
        return null;
    }

    /** @return the number of items wished for: the sum of the desired quantities */
    public BigDecimal getItemCount() {
        BigDecimal count = BigDecimal.ZERO;
        for (CustomerItem item : _items) {
            if (item.getDesiredQuantity() != null) {
                count = count.add(item.getDesiredQuantity());
            }
        }
        return count;
    }

    /** @return the number of item lines */
    public int getLineCount() {
        return _items.size();
    }

    @Override
    public String toString() {
        return _registryType + " " + _registryId + " " + _eventName;
    }
}
