/*
 * Wraps a discount line item so it can key a hash map. Two keys are equal when DaoUtils.equivalent
 * matches their line items, and hashing uses the line item's object ID.
 */
package dtv.pos.pricing.discount;

import dtv.data2.access.DaoUtils;
import dtv.xst.dao.trl.IDiscountLineItem;

/**
 * A Map key for a given discount line item.
 */
class DiscountMapKey {

    private final IDiscountLineItem _discountLineItem;

    public DiscountMapKey(IDiscountLineItem argDiscountLineItem) {
        _discountLineItem = argDiscountLineItem;
    }

    @Override
    public boolean equals(Object argObj) {
        boolean equal = false;
        if (!(argObj instanceof DiscountMapKey)) {
            equal = false;
        } else {
            DiscountMapKey other = (DiscountMapKey) argObj;
            equal = DaoUtils.equivalent(_discountLineItem, other._discountLineItem);
        }

        return equal;
    }

    public IDiscountLineItem getDiscountLineItem() {
        return _discountLineItem;
    }

    @Override
    public int hashCode() {
        // Hashing dereferences the wrapped line item, so a key built from null fails here rather
        // than in the constructor.
        return _discountLineItem.getObjectId().hashCode();
    }
}
