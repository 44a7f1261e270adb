package dtv.pos.pricing.discount;

import dtv.pos.iframework.IModel;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

/**
 * Data Model class for a SaleReturnLineItem that has been selected for group discount.
 * 
 */
public class GroupDiscountItemDataModel
    implements IModel {

    // QTY modifications are not made directly to SaleLineItem, but are temporarily stored here
    private BigDecimal quantity_;
    /**
     * The wrapped line is fixed for the life of the model. Only the quantity override changes.
     */
    private final ISaleReturnLineItem item_;

    /**
     * Default constructor
     * 
     * @param argItem
     *            The sale item to be stored by this model.
     */
    public GroupDiscountItemDataModel(ISaleReturnLineItem argItem) {
        // Failing fast on a null item lets every getter dereference item_ without checks.
        if (argItem == null) {
            throw new NullPointerException();
        }

        item_ = argItem;
    }

    /**
     * Get the description of the item
     * 
     * @return Item description
     */
    public String getDescription() {
        // A line without an item makes this throw a NullPointerException.
        return item_.getItem().getDescription();
    }

    /**
     * Current unit price for the item (note: may be impacted by other discounts)
     * 
     * @return BigDecimal final price
     */
    public BigDecimal getFinalPrice() {
        return item_.getUnitPrice();
    }

    public ISaleReturnLineItem getItem() {
        return item_;
    }

    /**
     * Get the itemId of the item
     * 
     * @return ItemId
     */
    public String getItemId() {
        return item_.getItem().getItemId();
    }

    /**
     * Current quantity for the item (if changed, otherwise the line item's quantity).
     * 
     * @return Item quantity.
     */
    public BigDecimal getQuantity() {
        // A set quantity overrides the line's quantity. Setting null falls back to the line item's
        // quantity again.
        if (quantity_ != null) {
            return quantity_;
        }

        return item_.getQuantity();
    }

    /**
     * Set the quantity for the data model.
     * 
     * @param argQuantity
     *            Quantity to set
     */
    public void setQuantity(BigDecimal argQuantity) {
        // The line item itself is not changed. Callers must apply the stored quantity themselves.
        quantity_ = argQuantity;
    }
}
