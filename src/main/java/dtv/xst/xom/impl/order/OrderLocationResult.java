package dtv.xst.xom.impl.order;

import dtv.data2.access.IObjectId;
import dtv.xst.xom.order.IOrderLocationResult;

import java.math.BigDecimal;
import java.util.Set;

/**
 * A location that can fill an order line.
 */
public class OrderLocationResult implements IOrderLocationResult {
    private static final long serialVersionUID = 1L;

    private String _locationId;
    private String _locationName;
    private String _systemCode;
    private String _address1;
    private String _address2;
    private String _city;
    private String _state;
    private String _postalCode;
    private String _country;
    private String _telephone;
    private String _emailAddress;
    private BigDecimal _availableQuantity;
    private boolean _inventoryAvailable;
    private boolean _dropShip;
    private Set<String> _dropShipItemIds;
    private Set<String> _availableItemIds;

    /** @return the location id */
    public String getLocationId() {
        return _locationId;
    }

    /** @param argLocationId the location id */
    public void setLocationId(String argLocationId) {
        _locationId = argLocationId;
    }

    /** @return the location name */
    public String getLocationName() {
        return _locationName;
    }

    /** @param argLocationName the location name */
    public void setLocationName(String argLocationName) {
        _locationName = argLocationName;
    }

    /** @return the system code */
    public String getSystemCode() {
        return _systemCode;
    }

    /** @param argSystemCode the system code */
    public void setSystemCode(String argSystemCode) {
        _systemCode = argSystemCode;
    }

    /** @return the address1 */
    public String getAddress1() {
        return _address1;
    }

    /** @param argAddress1 the address1 */
    public void setAddress1(String argAddress1) {
        _address1 = argAddress1;
    }

    /** @return the address2 */
    public String getAddress2() {
        return _address2;
    }

    /** @param argAddress2 the address2 */
    public void setAddress2(String argAddress2) {
        _address2 = argAddress2;
    }

    /** @return the city */
    public String getCity() {
        return _city;
    }

    /** @param argCity the city */
    public void setCity(String argCity) {
        _city = argCity;
    }

    /** @return the state */
    public String getState() {
        return _state;
    }

    /** @param argState the state */
    public void setState(String argState) {
        _state = argState;
    }

    /** @return the postal code */
    public String getPostalCode() {
        return _postalCode;
    }

    /** @param argPostalCode the postal code */
    public void setPostalCode(String argPostalCode) {
        _postalCode = argPostalCode;
    }

    /** @return the country */
    public String getCountry() {
        return _country;
    }

    /** @param argCountry the country */
    public void setCountry(String argCountry) {
        _country = argCountry;
    }

    /** @return the telephone */
    public String getTelephone() {
        return _telephone;
    }

    /** @param argTelephone the telephone */
    public void setTelephone(String argTelephone) {
        _telephone = argTelephone;
    }

    /** @return the email address */
    public String getEmailAddress() {
        return _emailAddress;
    }

    /** @param argEmailAddress the email address */
    public void setEmailAddress(String argEmailAddress) {
        _emailAddress = argEmailAddress;
    }

    /** @return the available quantity */
    public BigDecimal getAvailableQuantity() {
        return _availableQuantity;
    }

    /** @param argAvailableQuantity the available quantity */
    public void setAvailableQuantity(BigDecimal argAvailableQuantity) {
        _availableQuantity = argAvailableQuantity;
    }

    /** @return the inventory available */
    public boolean isInventoryAvailable() {
        return _inventoryAvailable;
    }

    /** @param argInventoryAvailable the inventory available */
    public void setInventoryAvailable(boolean argInventoryAvailable) {
        _inventoryAvailable = argInventoryAvailable;
    }

    /** @return the drop ship */
    public boolean isDropShip() {
        return _dropShip;
    }

    /** @param argDropShip the drop ship */
    public void setDropShip(boolean argDropShip) {
        _dropShip = argDropShip;
    }

    /** @return the drop ship item ids */
    public Set<String> getDropShipItemIds() {
        return _dropShipItemIds;
    }

    /** @param argDropShipItemIds the drop ship item ids */
    public void setDropShipItemIds(Set<String> argDropShipItemIds) {
        _dropShipItemIds = argDropShipItemIds;
    }

    /** @return the available item ids */
    public Set<String> getAvailableItemIds() {
        return _availableItemIds;
    }

    /** @param argAvailableItemIds the available item ids */
    public void setAvailableItemIds(Set<String> argAvailableItemIds) {
        _availableItemIds = argAvailableItemIds;
    }

    @Override
    public boolean isInventoryAvailable(String argItemId) {
        if (argItemId == null || _availableItemIds == null) {
            return _inventoryAvailable;
        }
        return _availableItemIds.contains(argItemId);
    }

    @Override
    public boolean isDropShip(String argItemId) {
        if (argItemId == null || _dropShipItemIds == null) {
            return _dropShip;
        }
        return _dropShipItemIds.contains(argItemId);
    }

    @Override
    public IObjectId getObjectId() {
        return null;
    }

    @Override
    public String toString() {
        return _locationId + " " + _locationName;
    }
}
