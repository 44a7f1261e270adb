package dtv.pos.inventory.count;

import java.math.BigDecimal;

/**
 * The result of counting one item in one inventory bucket: what was counted against what the
 * books (control) held.
 */
public interface ICountResultItem {

    /** @return the item id */
    String getItemId();

    /** @return the inventory bucket id */
    String getBucketId();

    /** @return the quantity counted */
    BigDecimal getCountedQuantity();

    /** @return the quantity on hand by the books */
    BigDecimal getControlQuantity();
}
