package dtv.pos.warranty;

/**
 * Keeps the warranty item id last given by the warranty plan pricing.
 */
public class DefaultWarrantyItemIdChangeCallback implements IWarrantyItemIdChangeCallback {

    private String _itemId;

    @Override
    public void itemIdChanged(String argItemId) {
        _itemId = argItemId;
    }

    @Override
    public String getItemId() {
        return _itemId;
    }
}
