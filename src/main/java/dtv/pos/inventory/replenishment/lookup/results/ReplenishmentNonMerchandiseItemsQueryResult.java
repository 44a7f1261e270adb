package dtv.pos.inventory.replenishment.lookup.results;

/**
 * A non-merchandise item (supplies) that may be ordered by replenishment.
 */
public class ReplenishmentNonMerchandiseItemsQueryResult {

    private String _itemId;
    private String _description;
    private String _statusCode;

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

    /** @return the item's status code */
    public String getStatusCode() {
        return _statusCode;
    }

    /** @param argStatusCode the item's status code */
    public void setStatusCode(String argStatusCode) {
        _statusCode = argStatusCode;
    }

    @Override
    public String toString() {
        return _description;
    }
}
