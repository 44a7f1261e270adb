package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.math.BigDecimal;

/**
 * Where an item is in stock.
 */
public class InventoryLocatorResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _retailLocationId;
    private String _storeName;
    private String _itemId;
    private BigDecimal _quantity;
    private BigDecimal _distance;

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

    /** @return the item id */
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /** @return the quantity */
    public BigDecimal getQuantity() {
        return _quantity;
    }

    /** @param argQuantity the quantity */
    public void setQuantity(BigDecimal argQuantity) {
        _quantity = argQuantity;
    }

    /** @return the distance */
    public BigDecimal getDistance() {
        return _distance;
    }

    /** @param argDistance the distance */
    public void setDistance(BigDecimal argDistance) {
        _distance = argDistance;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
