/*
 * Holds the values of one replenishment worksheet row: identifying strings for the item and its
 * source, and BigDecimal quantities for order, pack size, on-hand and four further order stages.
 * Each getter returns the stored reference and each setter replaces it with no check, so any field
 * may be null until set and no field is derived from another.
 */
package dtv.pos.inventory.replenishment;

import java.math.BigDecimal;

public class ReplenishmentWorksheetLineItem {
    private String itemId_;
    private String itemDescription_;
    private String sourceId_;
    /**
     * Quantities are BigDecimal, which is immutable, so a value handed out by a getter cannot
     * change the stored amount.
     */
    private BigDecimal orderQty_;
    private BigDecimal packSize_;
    private BigDecimal onHandQty_;

    /**
     * These four order quantities are kept apart; setting one never updates or checks the others.
     */
    private BigDecimal suggestedOrderQty_;
    private BigDecimal confirmedOrderQty_;
    private BigDecimal shippedOrderQty_;
    private BigDecimal receivedOrderQty_;

    public BigDecimal getConfirmedOrderQty() {
        return confirmedOrderQty_;
    }

    public String getItemDescription() {
        return itemDescription_;
    }

    public String getItemId() {
        return itemId_;
    }

    public BigDecimal getOnHandQty() {
        return onHandQty_;
    }

    public BigDecimal getOrderQty() {
        return orderQty_;
    }

    public BigDecimal getPackSize() {
        return packSize_;
    }

    public BigDecimal getReceivedOrderQty() {
        return receivedOrderQty_;
    }

    public BigDecimal getShippedOrderQty() {
        return shippedOrderQty_;
    }

    public String getSourceId() {
        return sourceId_;
    }

    public BigDecimal getSuggestedOrderQty() {
        return suggestedOrderQty_;
    }

    /**
     * Stores the argument as given, including null or a negative amount, since no setter here
     * validates its input.
     */
    public void setConfirmedOrderQty(BigDecimal argConfirmedOrderQty) {
        confirmedOrderQty_ = argConfirmedOrderQty;
    }

    public void setItemDescription(String argItemDescription) {
        itemDescription_ = argItemDescription;
    }

    public void setItemId(String argItemId) {
        itemId_ = argItemId;
    }

    public void setOnHandQty(BigDecimal argOnHandQty) {
        onHandQty_ = argOnHandQty;
    }

    public void setOrderQty(BigDecimal argOrderQty) {
        orderQty_ = argOrderQty;
    }

    public void setPackSize(BigDecimal argPackSize) {
        packSize_ = argPackSize;
    }

    public void setReceivedOrderQty(BigDecimal argReceivedOrderQty) {
        receivedOrderQty_ = argReceivedOrderQty;
    }

    public void setShippedOrderQty(BigDecimal argShippedOrderQty) {
        shippedOrderQty_ = argShippedOrderQty;
    }

    public void setSourceId(String argSourceId) {
        sourceId_ = argSourceId;
    }

    public void setSuggestedOrderQty(BigDecimal argSuggestedOrderQty) {
        suggestedOrderQty_ = argSuggestedOrderQty;
    }
}
