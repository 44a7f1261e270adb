package dtv.xst.xom.order;

import java.math.BigDecimal;

/**
 * An item and the quantity of it wanted.
 */
public interface IItemInfo {
    /** @return the item id */
    String getItemId();

    /** @return the quantity */
    BigDecimal getQuantity();
}
