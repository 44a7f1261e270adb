package dtv.pos.kits;

/**
 * A component of a kit with its item description and quantity (per kit, or for a number of kits
 * once the caller sets it).
 */
public class KitComponentDetailResult {

    private String _kitItemId;
    private String _componentItemId;
    private String _componentItemDesc;
    private int _quantity;
    private int _displayOrder;

    /** @return the kit item id */
    public String getKitItemId() {
        return _kitItemId;
    }

    /** @param argKitItemId the kit item id */
    public void setKitItemId(String argKitItemId) {
        _kitItemId = argKitItemId;
    }

    /** @return the component item id */
    public String getComponentItemId() {
        return _componentItemId;
    }

    /** @param argComponentItemId the component item id */
    public void setComponentItemId(String argComponentItemId) {
        _componentItemId = argComponentItemId;
    }

    /** @return the component item's description */
    public String getComponentItemDesc() {
        return _componentItemDesc;
    }

    /** @param argComponentItemDesc the component item's description */
    public void setComponentItemDesc(String argComponentItemDesc) {
        _componentItemDesc = argComponentItemDesc;
    }

    /** @return the quantity of the component */
    public int getQuantity() {
        return _quantity;
    }

    /** @param argQuantity the quantity of the component */
    public void setQuantity(int argQuantity) {
        _quantity = argQuantity;
    }

    /** @return the place of the component in the kit */
    public int getDisplayOrder() {
        return _displayOrder;
    }

    /** @param argDisplayOrder the place of the component in the kit */
    public void setDisplayOrder(int argDisplayOrder) {
        _displayOrder = argDisplayOrder;
    }

    @Override
    public String toString() {
        return _quantity + " x " + _componentItemId + ((_componentItemDesc == null) ? "" : " " + _componentItemDesc);
    }
}
