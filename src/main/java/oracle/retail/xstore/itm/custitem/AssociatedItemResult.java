package oracle.retail.xstore.itm.custitem;

/**
 * An item offered with the items of a sale, as it is shown.
 */
public class AssociatedItemResult {
    private String _itemId;
    private String _description;
    private String _itemImageTag;
    private String _itemPrice;

    /** @return the item id */
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the item image tag */
    public String getItemImageTag() {
        return _itemImageTag;
    }

    /** @param argItemImageTag the item image tag */
    public void setItemImageTag(String argItemImageTag) {
        _itemImageTag = argItemImageTag;
    }

    /** @return the item price */
    public String getItemPrice() {
        return _itemPrice;
    }

    /** @param argItemPrice the item price */
    public void setItemPrice(String argItemPrice) {
        _itemPrice = argItemPrice;
    }
}
