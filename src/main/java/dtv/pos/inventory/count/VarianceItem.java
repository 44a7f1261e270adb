package dtv.pos.inventory.count;

import java.math.BigDecimal;

/**
 * An item of an inventory count with its counted and control quantities in one bucket (a row of
 * the count variance queries); ordered by bucket, then item id.
 */
public class VarianceItem implements ICountResultItem, Comparable<VarianceItem> {

    private String _itemId;
    private String _description;
    private String _alternateId;
    private String _bucketId;
    private String _bucketName;
    private BigDecimal _controlQuantity = BigDecimal.ZERO;
    private BigDecimal _countedQuantity = BigDecimal.ZERO;
    private int _countCycle;

    @Override
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /** @return the item description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the item description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the alternate id (e.g. the UPC) */
    public String getAlternateId() {
        return _alternateId;
    }

    /** @param argAlternateId the alternate id */
    public void setAlternateId(String argAlternateId) {
        _alternateId = argAlternateId;
    }

    @Override
    public String getBucketId() {
        return _bucketId;
    }

    /** @param argBucketId the inventory bucket id */
    public void setBucketId(String argBucketId) {
        _bucketId = argBucketId;
    }

    /** @return the inventory bucket name */
    public String getBucketName() {
        return _bucketName;
    }

    /** @param argBucketName the inventory bucket name */
    public void setBucketName(String argBucketName) {
        _bucketName = argBucketName;
    }

    @Override
    public BigDecimal getControlQuantity() {
        return _controlQuantity;
    }

    /** @param argControlQuantity the quantity on hand by the books (null: zero) */
    public void setControlQuantity(BigDecimal argControlQuantity) {
        _controlQuantity = (argControlQuantity == null) ? BigDecimal.ZERO : argControlQuantity;
    }

    @Override
    public BigDecimal getCountedQuantity() {
        return _countedQuantity;
    }

    /** @param argCountedQuantity the quantity counted (null: zero) */
    public void setCountedQuantity(BigDecimal argCountedQuantity) {
        _countedQuantity = (argCountedQuantity == null) ? BigDecimal.ZERO : argCountedQuantity;
    }

    /** @return the count cycle the quantities are of */
    public int getCountCycle() {
        return _countCycle;
    }

    /** @param argCountCycle the count cycle */
    public void setCountCycle(int argCountCycle) {
        _countCycle = argCountCycle;
    }

    @Override
    public int compareTo(VarianceItem argOther) {
        int result = String.valueOf(_bucketId).compareTo(String.valueOf(argOther._bucketId));
        return (result != 0) ? result : String.valueOf(_itemId).compareTo(String.valueOf(argOther._itemId));
    }
}
