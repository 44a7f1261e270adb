package oracle.retail.xstore.inv.impl.lookup.resp;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.loc.RetailLocationId;
import oracle.retail.xstore.inv.lookup.IAvailableLocResult;

import java.math.BigDecimal;

/**
 * Another store that has an item in stock (a row of INV_LOOKUP_AVAILABLE).
 */
public class AvailableLocResult extends AbstractQueryResult implements IAvailableLocResult {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private long _retailLocationId;
    private String _storeName;
    private String _address1;
    private String _city;
    private String _state;
    private String _postalCode;
    private String _country;
    private String _telephone;
    private BigDecimal _distance;
    private String _itemId;
    private String _itemDescription;
    private String _dimension1;
    private String _dimension2;
    private String _dimension3;
    private BigDecimal _availableQuantity;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the retail location id */
    public long getRetailLocationId() {
        return _retailLocationId;
    }

    /** @param argRetailLocationId the retail location id */
    public void setRetailLocationId(long argRetailLocationId) {
        _retailLocationId = argRetailLocationId;
    }

    /** @return the store name */
    public String getStoreName() {
        return _storeName;
    }

    /** @param argStoreName the store name */
    public void setStoreName(String argStoreName) {
        _storeName = argStoreName;
    }

    /** @return the address1 */
    public String getAddress1() {
        return _address1;
    }

    /** @param argAddress1 the address1 */
    public void setAddress1(String argAddress1) {
        _address1 = argAddress1;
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

    /** @return the distance */
    public BigDecimal getDistance() {
        return _distance;
    }

    /** @param argDistance the distance */
    public void setDistance(BigDecimal argDistance) {
        _distance = argDistance;
    }

    /** @return the item id */
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /** @return the item description */
    public String getItemDescription() {
        return _itemDescription;
    }

    /** @param argItemDescription the item description */
    public void setItemDescription(String argItemDescription) {
        _itemDescription = argItemDescription;
    }

    /** @return the dimension1 */
    public String getDimension1() {
        return _dimension1;
    }

    /** @param argDimension1 the dimension1 */
    public void setDimension1(String argDimension1) {
        _dimension1 = argDimension1;
    }

    /** @return the dimension2 */
    public String getDimension2() {
        return _dimension2;
    }

    /** @param argDimension2 the dimension2 */
    public void setDimension2(String argDimension2) {
        _dimension2 = argDimension2;
    }

    /** @return the dimension3 */
    public String getDimension3() {
        return _dimension3;
    }

    /** @param argDimension3 the dimension3 */
    public void setDimension3(String argDimension3) {
        _dimension3 = argDimension3;
    }

    /** @return the available quantity */
    public BigDecimal getAvailableQuantity() {
        return _availableQuantity;
    }

    /** @param argAvailableQuantity the available quantity */
    public void setAvailableQuantity(BigDecimal argAvailableQuantity) {
        _availableQuantity = argAvailableQuantity;
    }

    @Override
    public String getLocationId() {
        return String.valueOf(_retailLocationId);
    }

    @Override
    public boolean isInventoryAvailable() {
        return _availableQuantity != null && _availableQuantity.signum() > 0;
    }

    @Override
    public boolean isDropShip() {
        return false;
    }

    @Override
    protected IObjectId getObjectIdImpl() {
        RetailLocationId id = new RetailLocationId();
        id.setOrganizationId(_organizationId);
        id.setRetailLocationId(_retailLocationId);
        return id;
    }
}
