package dtv.xst.dao.inv;

import java.math.BigDecimal;

import dtv.data2.access.IQueryResult;

/**
 * An item counted in an inventory count, as compared between count cycles.
 */
public interface IComparableCountItem
        extends IQueryResult {

    /** @return the alternate id of the item */
    String getAlternateId();

    /** @return the count cycle the item was counted in */
    int getCountCycle();

    /** @return the name of the data source the item was read from */
    String getDataSource();

    /** @return the description of the item */
    String getDescription();

    /** @return the id of the bucket counted */
    String getInventoryBucketId();

    /** @return the id of the inventory count */
    String getInventoryCountId();

    /** @return the item id */
    String getItemId();

    /** @return the quantity counted */
    BigDecimal getQuantity();
}
