/*
 * Mutable holder that pairs an item id and description with the location fulfilling it and that
 * location's phone number. Each field starts null and changes only through its setter.
 */
package dtv.pos.order;

/**
 * This is just a holder object for an item and the location fulfilling it.
 */
public class OrderLineItemFulfillingLocation {

    /**
     * No setter checks its input, so each getter returns whatever was last set, including null.
     */
    private String _itemId;
    private String _itemDescription;
    private String _fulfillingLocation;
    private String _fulfillingLocationPhoneNumber;

    public OrderLineItemFulfillingLocation() {
    }

    public String getFulfillingLocation() {
        return _fulfillingLocation;
    }

    public String getFulfillingLocationPhoneNumber() {
        return _fulfillingLocationPhoneNumber;
    }

    public String getItemDescription() {
        return _itemDescription;
    }

    public String getItemId() {
        return _itemId;
    }

    public void setFulfillingLocation(String argFulfillingLocation) {
        _fulfillingLocation = argFulfillingLocation;
    }

    public void setFulfillingLocationPhoneNumber(String argFulfillingLocationPhoneNumber) {
        _fulfillingLocationPhoneNumber = argFulfillingLocationPhoneNumber;
    }

    public void setItemDescription(String argItemDescription) {
        _itemDescription = argItemDescription;
    }

    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }
}
