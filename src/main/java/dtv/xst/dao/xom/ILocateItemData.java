package dtv.xst.dao.xom;

import dtv.util.distance.Distance;

/**
 * Where and how far to look for an item to order.
 */
public interface ILocateItemData {

    /** @return the order type code */
    String getOrderType();

    /** @return the distance from the address to search within */
    Distance getDistance();

    /** @return the country of the address */
    String getCountry();

    /** @return the postal code of the address */
    String getPostalCode();

    /** @return the city of the address */
    String getCity();

    /** @return the state of the address */
    String getState();
}
