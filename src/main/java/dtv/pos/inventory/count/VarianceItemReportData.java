/*
 * Mutable holder for one item's variance figures within an inventory bucket. It pairs identifying
 * text (bucket id and name, item id, alternate id, description) with four quantities: counted,
 * control, unit variance and percent variance. Every field starts as null and is changed only
 * through its setter; no method computes or checks anything.
 */
package dtv.pos.inventory.count;

import java.math.BigDecimal;

/**
 * Holds variance details for an item.
 */

public class VarianceItemReportData {
    private String _bucketId;
    private String _bucketName;
    private String _itemId;
    private String _alternateId;
    private String _description;
    private BigDecimal _countedQuantity;
    private BigDecimal _controlQuantity;
    /**
     * Stored exactly as given; the class does not derive it from the counted and control
     * quantities, so a caller that changes either must reset this too.
     */
    private BigDecimal _unitVariance;
    /**
     * The caller decides the scale, and whether the value is a fraction or a percentage; nothing
     * here normalises it.
     */
    private BigDecimal _percentVariance;

    public String getAlternateId() {
        return _alternateId;
    }

    public String getBucketId() {
        return _bucketId;
    }

    public String getBucketName() {
        return _bucketName;
    }

    public BigDecimal getControlQuantity() {
        return _controlQuantity;
    }

    public BigDecimal getCountedQuantity() {
        return _countedQuantity;
    }

    public String getDescription() {
        return _description;
    }

    public String getItemId() {
        return _itemId;
    }

    public BigDecimal getPercentVariance() {
        return _percentVariance;
    }

    public BigDecimal getUnitVariance() {
        return _unitVariance;
    }

    public void setAlternateId(String argAlternateId) {
        _alternateId = argAlternateId;
    }

    public void setBucketId(String argBucketId) {
        _bucketId = argBucketId;
    }

    public void setBucketName(String argBucketName) {
        _bucketName = argBucketName;
    }

    public void setControlQuantity(BigDecimal argControlQuantity) {
        _controlQuantity = argControlQuantity;
    }

    public void setCountedQuantity(BigDecimal argCountedQuantity) {
        _countedQuantity = argCountedQuantity;
    }

    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    public void setPercentVariance(BigDecimal argPercentVariance) {
        _percentVariance = argPercentVariance;
    }

    public void setUnitVariance(BigDecimal argUnitVariance) {
        _unitVariance = argUnitVariance;
    }
}
