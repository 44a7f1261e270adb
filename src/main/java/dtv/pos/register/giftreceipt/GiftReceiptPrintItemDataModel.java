package dtv.pos.register.giftreceipt;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.iframework.IModel;
import dtv.util.NumberUtils;
import dtv.util.ObjectUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

/**
 * A model object that represents the data required to print a gift receipt for
 * an item.
 *
 */
public class GiftReceiptPrintItemDataModel implements Cloneable, IModel {

    /** The sale line item this model is based on */
    private final ISaleReturnLineItem item_;

    /** The quantity being printed (in case less than original). */
    private BigDecimal quantity_ = null;

    protected Eventor events_ = new DefaultEventor(this);

    /**
     * Creates a new instance of GiftReceiptPrintItemDataModel
     *
     * @param argItem The item for which a gift receipt is requested.
     */
    public GiftReceiptPrintItemDataModel(ISaleReturnLineItem argItem) {
        // A model is never built without a line item, so the methods below use item_ without null
        // checks.
        if (argItem == null) {
            throw new NullPointerException();
        }

        item_ = argItem;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#clone()
     */
    /** {@inheritDoc} */
    @Override
    public Object clone() {
        // The clone shares the same line item and has no explicit quantity. Its quantity therefore
        // falls back to the line's returnable quantity.
        return new GiftReceiptPrintItemDataModel(item_);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    /** {@inheritDoc} */
    @Override
    public boolean equals(Object argObject) {
        if (this == argObject) {
            return true;
        }
        if (argObject instanceof GiftReceiptPrintItemDataModel) {
            GiftReceiptPrintItemDataModel model = (GiftReceiptPrintItemDataModel) argObject;
            // Two models are equal when their line items and explicit quantities are equivalent.
            // Removing a model from a list by equality depends on this.
            return ObjectUtils.equivalent(item_, model.item_)
                   && NumberUtils.equivalent(quantity_, model.quantity_);
        }
        return false;
    }

    /**
     * Get the description for the item being printed.
     *
     * @return the item description
     */
    public String getDescription() {
        return item_.getItemDescription();
    }

    /**
     * Gets the final price per item of the item being printed.
     *
     * @return the unit price of the associated item
     */
    public BigDecimal getFinalPrice() {
        return item_.getUnitPrice();
    }

    /**
     * Get the associated item for this gift receipt.
     *
     * @return the backing IItem
     */
    public ISaleReturnLineItem getItem() {
        return item_;
    }

    /**
     * Get the item ID of the associated item for this gift receipt.
     *
     * @return the item ID of the backing IItem
     */
    public String getItemId() {
        return item_.getItem().getItemId();
    }

    /**
     * Get the quantity of the item being printed.
     *
     * @return the number of items being printed
     */
    public BigDecimal getQuantity() {
        // Null means no quantity was set explicitly. Any value that was set, even zero, takes
        // precedence.
        if (quantity_ != null) {
            return quantity_;
        }

        // This gets either the full quantity sold, or the remaining
        // return-qualified quantity depending on the current
        // transaction.
        return item_.getQuantityAvailableForReturn();
    }

    /**
     * Get whether the current item is selected to have a gift receipt printed.
     *
     * @return whether the current item is to have a gift receipt printed, based
     *         on user selection
     * @see #setSelectedForPrint(boolean)
     * @see dtv.pos.iframework.form.IDataModel#getSelectedForPrint()
     */
    public boolean getSelectedForPrint() {
        // The flag is stored on the line item, not on the model, so every model built for the same
        // line sees the same value.
        return item_.getSelectedForPrint();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Uses the same two fields as equals. Example: with no quantity and an item hash of h, the
        // result is (31 × 19 + 37h) × 11 = 6479 + 407h. Int overflow simply wraps.
        int hashCode = 31;
        hashCode += 27 * ((quantity_ == null || quantity_.signum() == 0) ? 0 : quantity_.stripTrailingZeros().hashCode());
        hashCode *= 19;
        hashCode += 37 * (item_ == null ? 0 : item_.hashCode());
        hashCode *= 11;

        return hashCode;
    }

    /**
     * Set the quantity of the item being printed.
     *
     * @param argQuantity the actual number to print
     */
    public void setQuantity(BigDecimal argQuantity) {
        quantity_ = argQuantity;
    }

    /**
     * Set whether the current item has been selected to have a gift receipt
     * printed. This information is used by the PromptForGiftReceiptItemsOp to
     * show the list selector in a particular state.
     *
     * @param argSelected false, indicating that the item is not to have a gift
     *        receipt printed; or true, meaning to have one printed.
     * @see #getSelectedForPrint()
     * @see dtv.pos.iframework.form.IDataModel#setSelectedForPrint(boolean)
     */
    public void setSelectedForPrint(boolean argSelected) {
        item_.setSelectedForPrint(argSelected);
    }

}
