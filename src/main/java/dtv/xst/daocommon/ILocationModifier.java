package dtv.xst.daocommon;

import dtv.util.address.IAddress;

/**
 * A location (store or other site) attached to an order line.
 */
public interface ILocationModifier {

    /** @return the location id */
    String getLocationId();

    /** @return the first name line of the location */
    String getLocationName1();

    /** @return the second name line of the location */
    String getLocationName2();

    /** @return the address of the location */
    IAddress getLocationAddress();
}
