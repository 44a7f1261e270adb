package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.data2.access.ModelEventor;
import dtv.event.EventEnum;
import dtv.xst.dao.itm.IItem;
import java.math.BigDecimal;
import java.util.Date;

/**
 * An item to move between inventory locations.
 */
public class InventoryItemTransferResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private String _itemId;
    private String _itemDescription;
    private String _serialNumber;
    private BigDecimal _currentQuantity;
    private boolean _serializedItem;
    private IItem _item;
    private Date _updateDate;

    /** @return the item id */
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /** @return the item description */
    public String getItemDescription() {
        return _itemDescription;
    }

    /** @param argItemDescription the item description */
    public void setItemDescription(String argItemDescription) {
        _itemDescription = argItemDescription;
    }

    /** @return the serial number */
    public String getSerialNumber() {
        return _serialNumber;
    }

    /** @param argSerialNumber the serial number */
    public void setSerialNumber(String argSerialNumber) {
        _serialNumber = argSerialNumber;
    }

    /** @return the current quantity */
    public BigDecimal getCurrentQuantity() {
        return _currentQuantity;
    }

    /** @param argCurrentQuantity the current quantity */
    public void setCurrentQuantity(BigDecimal argCurrentQuantity) {
        _currentQuantity = argCurrentQuantity;
    }

    /** @return the serialized item */
    public boolean getSerializedItem() {
        return _serializedItem;
    }

    /** @return the serialized item */
    public boolean isSerializedItem() {
        return _serializedItem;
    }

    /** @param argSerializedItem the serialized item */
    public void setSerializedItem(boolean argSerializedItem) {
        _serializedItem = argSerializedItem;
    }

    /** @return the item */
    public IItem getItem() {
        return _item;
    }

    /** @param argItem the item */
    public void setItem(IItem argItem) {
        _item = argItem;
    }

    /** @return the update date */
    public Date getUpdateDate() {
        return _updateDate;
    }

    /** @param argUpdateDate the update date */
    public void setUpdateDate(Date argUpdateDate) {
        _updateDate = argUpdateDate;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }

    /** Posted (with this row as the source) when the quantity to transfer is set. */
    public static final EventEnum SET_TRANSFER_QUANTITY = new EventEnum("set TransferQuantity");

    private BigDecimal _transferQuantity = BigDecimal.ZERO;

    /** @return the quantity to transfer */
    public BigDecimal getTransferQuantity() {
        return _transferQuantity;
    }

    /** @param argTransferQuantity the quantity to transfer */
    public void setTransferQuantity(BigDecimal argTransferQuantity) {
        _transferQuantity = argTransferQuantity;
        ModelEventor.post(this, SET_TRANSFER_QUANTITY, argTransferQuantity);
    }
}
