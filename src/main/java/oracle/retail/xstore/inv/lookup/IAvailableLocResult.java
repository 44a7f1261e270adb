package oracle.retail.xstore.inv.lookup;

import java.math.BigDecimal;

/**
 * A store near another that has an item (of a style) in stock.
 */
public interface IAvailableLocResult extends ILocationResult {
    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the store name */
    String getStoreName();

    /** @return the address1 */
    String getAddress1();

    /** @return the city */
    String getCity();

    /** @return the state */
    String getState();

    /** @return the postal code */
    String getPostalCode();

    /** @return the telephone */
    String getTelephone();

    /** @return the distance */
    BigDecimal getDistance();

    /** @return the item id */
    String getItemId();

    /** @return the item description */
    String getItemDescription();

    /** @return the dimension1 */
    String getDimension1();

    /** @return the dimension2 */
    String getDimension2();

    /** @return the dimension3 */
    String getDimension3();
}
