package dtv.pos.order;

/**
 * Container used to hold the details about an order to be cancelled.
 */
public class CancellableOrderLineItem {
    /**
     * Plain mutable holder with no validation. Every String field stays null until its setter is
     * called, and the getters return whatever was last set.
     */
    private String _itemDescription;
    private String _itemId;
    private String _itemOrderStatus;
    /**
     * Defaults to 0 when never set, so a line ID of 0 cannot be told apart from an unset one.
     */
    private int _sequenceId;

    /**
     * Get the item description for the order line.
     * @return the item description associated with this item order line.
     */
    public String getItemDescription() {
        return _itemDescription;
    }

    /**
     * Get the item ID for the order line.
     * @return the item ID for this item order line.
     */
    public String getItemId() {
        return _itemId;
    }

    /**
     * Get the order line status code.
     * @return the status code associated with this order line.
     */
    public String getItemOrderStatus() {
        return _itemOrderStatus;
    }

    /**
     * Get the ID of the order line.
     * @return the ID of this order line.
     */
    public int getSequenceId() {
        return _sequenceId;
    }

    /**
     * Set the item description for the order line.
     * @param argItemDescription an item Description for the order line.
     */
    public void setItemDescription(String argItemDescription) {
        _itemDescription = argItemDescription;
    }

    /**
     * Set the item ID for the order line.
     * @param argItemId set an item ID for this line.
     */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /**
     * Set the order status for this line.
     * @param argItemOrderStatus a status for this line.
     */
    public void setItemOrderStatus(String argItemOrderStatus) {
        _itemOrderStatus = argItemOrderStatus;
    }

    /**
     * Set the order line ID for this line.
     * @param argSequenceId an order line ID for this line.
     */
    public void setSequenceId(int argSequenceId) {
        // Accepts any int, including zero and negative values.
        _sequenceId = argSequenceId;
    }
}
