package dtv.xst.xom.order;

import oracle.retail.xstore.inv.lookup.ILocationResult;

/**
 * A location that can fill an order line: its address and how to reach it.
 */
public interface IOrderLocationResult extends ILocationResult {
    /** @return the location name */
    String getLocationName();

    /** @return the system code */
    String getSystemCode();

    /** @return the address1 */
    String getAddress1();

    /** @return the address2 */
    String getAddress2();

    /** @return the city */
    String getCity();

    /** @return the state */
    String getState();

    /** @return the postal code */
    String getPostalCode();

    /** @return the telephone */
    String getTelephone();

    /** @return the email address */
    String getEmailAddress();

    /**
     * Tells whether the location ships an item straight from its supplier.
     * @param argItemId the item, or null for the location as a whole
     * @return true if it does
     */
    boolean isDropShip(String argItemId);

    /**
     * Tells whether the location has an item in stock.
     * @param argItemId the item
     * @return true if it has
     */
    boolean isInventoryAvailable(String argItemId);
}
