package oracle.retail.xstore.inv.lookup;

import dtv.data2.access.IQueryResult;

import java.math.BigDecimal;

/**
 * A location that has an item in stock.
 */
public interface ILocationResult extends IQueryResult {
    /** @return the location id */
    String getLocationId();

    /** @return the country */
    String getCountry();

    /** @return the available quantity */
    BigDecimal getAvailableQuantity();

    /** @return the inventory available */
    boolean isInventoryAvailable();

    /** @return the drop ship */
    boolean isDropShip();
}
