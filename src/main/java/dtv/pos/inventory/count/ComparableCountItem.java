package dtv.pos.inventory.count;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.data2.access.IQueryResult;
import dtv.xst.dao.inv.IComparableCountItem;

import java.math.BigDecimal;

/**
 * Implementation of the {@link IComparableCountItem} interface.
 *
 */
public class ComparableCountItem extends AbstractQueryResult implements IComparableCountItem, IQueryResult {
    private static final long serialVersionUID = 1L;
    private String _inventoryCountId;
    private String _bucketId;
    private String _itemId;
    /**
     * Has no setter; only the six-argument constructor assigns it.
     */
    private String _alternateId;
    private String _description;
    private int _countCycle;
    /**
     * Neither constructor sets it, so it stays null until setQuantity is called.
     */
    private BigDecimal _quantity;

    /**
     * Leaves every field unset: the strings and quantity are null and the count cycle is 0.
     */
    public ComparableCountItem() {}

    /**
     * Constructor
     * @param argInventoryCountId
     * @param argBucketId
     * @param argItemId
     * @param argDescription
     * @param argAlternateId
     * @param argCountCycle
     */
    public ComparableCountItem(String argInventoryCountId, String argBucketId, String argItemId, String argDescription, String argAlternateId, int argCountCycle) {
        _inventoryCountId = argInventoryCountId;
        _bucketId = argBucketId;
        _itemId = argItemId;
        _description = argDescription;
        _alternateId = argAlternateId;
        _countCycle = argCountCycle;
    }

    /** {@inheritDoc} */
    @Override
    public String getAlternateId() {
        return _alternateId;
    }

    /** {@inheritDoc} */
    @Override
    public int getCountCycle() {
        return _countCycle;
    }

    /** {@inheritDoc} */
    @Override
    public String getDataSource() {
        // No data source lookup is done for this result.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public String getDescription() {
        return _description;
    }

    /** {@inheritDoc} */
    @Override
    public String getInventoryBucketId() {
        return _bucketId;
    }

    /** {@inheritDoc} */
    @Override
    public String getInventoryCountId() {
        return _inventoryCountId;
    }

    /** {@inheritDoc} */
    @Override
    public String getItemId() {
        return _itemId;
    }

    /** {@inheritDoc} */
    @Override
    public BigDecimal getQuantity() {
        return _quantity;
    }

    /**
     * @param argCountCycle - The count cycle
     */
    public void setCountCycle(int argCountCycle) {
        _countCycle = argCountCycle;
    }

    /**
     * @param argDescription - The description of the item
     */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /**
     * @param argBucketId - The inventory bucket identifier
     */
    public void setInventoryBucketId(String argBucketId) {
        _bucketId = argBucketId;
    }

    /**
     * @param argInventoryCountId - The inventory count identifier
     */
    public void setInventoryCountId(String argInventoryCountId) {
        _inventoryCountId = argInventoryCountId;
    }

    /**
     * @param argItemId - The item id
     */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /**
     * @param argQuantity - The quantity counted
     */
    public void setQuantity(BigDecimal argQuantity) {
        _quantity = argQuantity;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // No object id is built for this result.
        return null;
    }
}
