/*
 * Summarises a single transaction as one activity. Its line items are grouped by trimmed,
 * lowercased description, and each group keeps a count. addItem adds to the item count and the
 * total amount and marks the cached details as stale. getDetails rebuilds the details text from
 * the groups only when something has changed. The rendering rule comes from the sale item type's
 * name, so the rule is chosen by the transaction type.
 */
package dtv.pos.customer.activitystream;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.query.results.CustomerTransHistoryResult;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TransactionActivityModel extends DefaultActivityModel {

    private static final FormattableFactory FF = FormattableFactory.getInstance();

    private final SaleItemType saleItemType_;

    private Map<String, ItemWrapper> items_;

    /**
     * Cached details text; it is separate from the parent's stored details, which this class's
     * getDetails does not use.
     */
    private String details_;

    /**
     * Starts true so that the first getDetails call builds the text; each addItem sets it again.
     */
    private boolean changed_ = true;

    private int itemCount_;

    private BigDecimal totalAmount_ = BigDecimal.ZERO;

    public TransactionActivityModel(Date argBusinessDate, Object argSource, SaleItemType argSaleItemType) {
        saleItemType_ = argSaleItemType;
        items_ = new HashMap<String, ItemWrapper>();
        setSource(argSource);
        setDate(argBusinessDate);
    }

    public void addItem(CustomerTransHistoryResult argItemWrapper) {
        // The item id is used when there is no description. The key ignores case and surrounding
        // spaces, so " Shirt" and "shirt" share one group, which keeps the first description it
        // was given.
        String description = argItemWrapper.getItemDescription() != null ?
                argItemWrapper.getItemDescription() : argItemWrapper.getItemId();

        if (items_.get(toMapKey(description)) == null) {
            items_.put(toMapKey(description), new ItemWrapper(description));
        }

        // A quantity above one adds its whole part: 3 adds 3 and 2.7 adds 2. A null quantity, or
        // one of one or less, adds 1.
        int count = 1;
        if (argItemWrapper.getQty() != null && argItemWrapper.getQty().compareTo(BigDecimal.ONE) > 0) {
            count = argItemWrapper.getQty().intValue();
        }
        items_.get(toMapKey(description)).incrementCount(count);
        itemCount_ += count;
        // The absolute value of the price is added, so a price of -5 adds 5 to the total.
        totalAmount_ = totalAmount_.add(argItemWrapper.getPrice().compareTo(BigDecimal.ZERO) < 0 ?
                argItemWrapper.getPrice().negate() : argItemWrapper.getPrice());
        changed_ = true;
    }

    @Override
    public String getDataRenderingRule() {
        // The rendering rule's name is the sale item type's name, not a stored value.
        return saleItemType_.getName();
    }

    @Override
    public String getDetails() {
        // Returns the cached text unless an item has been added since the last build.
        if (!changed_) {
            return details_;
        }

        StringBuffer buff = new StringBuffer();
        // Appends one formatted phrase per group with a non-zero count. The groups come from a
        // HashMap, so their order in the text is not fixed.
        for (Map.Entry<String, ItemWrapper> entry : items_.entrySet()) {
            if (entry.getValue().count() > 0) {
                IFormattable main = null;
                IFormattable description = FF.getSimpleFormattable(entry.getValue().description());

                // A count above one uses the "_activityStreamMultipleItem" translation with the
                // count and the description, and a count of one uses "_activityStreamItem" with
                // the description only.
                if (entry.getValue().count() > 1) {
                    // Creating plural formatting.
                    IFormattable count = FF.getSimpleFormattable("" + entry.getValue().count());
                    main = FF.getParameterizedFormattable(FF.getTranslatable("_activityStreamMultipleItem"),
                            new IFormattable[]{count, description});
                } else {
                    // Default single item formatting.
                    main = FF.getParameterizedFormattable(FF.getTranslatable("_activityStreamItem"),
                            new IFormattable[]{description});
                }

                buff.append(main.toString(OutputContextType.VIEW));
            }
        }

        details_ = buff.toString();
        changed_ = false;
        return details_;
    }

    public int getItemCount() {
        return itemCount_;
    }

    public SaleItemType getSaleItemType() {
        return saleItemType_;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount_;
    }

    private String toMapKey(String argValue) {
        // Builds group keys that ignore case and surrounding whitespace.
        return argValue.trim().toLowerCase();
    }

    /**
     * Keeps the first-seen description for a group and the total quantity added under it.
     */
    private class ItemWrapper {

        private String description_;

        private int count_;

        public ItemWrapper(String argDescription) {
            description_ = argDescription;
        }

        public int count() {
            return count_;
        }

        public String description() {
            return description_;
        }

        public void incrementCount(int argIncrement) {
            count_ += argIncrement;
        }
    }
}
