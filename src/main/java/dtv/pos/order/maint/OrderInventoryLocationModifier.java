/*
 * Holds one inventory movement as plain mutable state behind the IInventoryLocationModifier
 * interface: an item and quantity, a serial number, a source and a destination each given as a
 * location id and a bucket id, and an action code. Setters store their argument unchanged and
 * getters return it, with no validation or defaults, so every value is null until set.
 */
package dtv.pos.order.maint;

import dtv.xst.daocommon.IInventoryLocationModifier;

import java.math.BigDecimal;

@SuppressWarnings("nls")
public class OrderInventoryLocationModifier implements IInventoryLocationModifier {
    /**
     * Source and destination each pair a location id with a bucket id; the two halves are set
     * separately and nothing checks that both are present.
     */
    private String _sourceLoc;
    private String _sourceBucket;
    private String _itemId;
    /**
     * Stored by reference, not copied; BigDecimal is immutable, so the held value cannot change
     * after it is set.
     */
    private BigDecimal _quantity;
    private String _serialNumber;
    private String _destLoc;
    private String _destBucket;
    /**
     * Free-form code; any string, including null, is accepted.
     */
    private String _actionCode;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getActionCode() {
        return _actionCode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDestinationBucketId() {
        return _destBucket;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDestinationLocationId() {
        return _destLoc;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getItemId() {
        return _itemId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal getQuantity() {
        return _quantity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSerialNumber() {
        return _serialNumber;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSourceBucketId() {
        return _sourceBucket;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSourceLocationId() {
        return _sourceLoc;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setActionCode(String argActionCode) {
        _actionCode = argActionCode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDestinationBucketId(String argBucketId) {
        _destBucket = argBucketId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDestinationLocationId(String argLocationId) {
        _destLoc = argLocationId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setQuantity(BigDecimal argQuantity) {
        _quantity = argQuantity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSerialNumber(String argSerialNumber) {
        _serialNumber = argSerialNumber;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSourceBucketId(String argBucketId) {
        _sourceBucket = argBucketId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSourceLocationId(String argLocationId) {
        _sourceLoc = argLocationId;
    }
}
