package dtv.pos.inventory.ship;

import dtv.util.address.Address;
import dtv.util.address.IAddress;

/**
 * A shipping address copied from another address (e.g. a service location's).
 */
public class ShipAddress extends Address {

    private static final long serialVersionUID = 1L;

    /**
     * @param argAddress the address to copy (null gives an empty address)
     */
    public ShipAddress(IAddress argAddress) {
        if (argAddress != null) {
            setAddress1(argAddress.getAddress1());
            setAddress2(argAddress.getAddress2());
            setAddress3(argAddress.getAddress3());
            setAddress4(argAddress.getAddress4());
            setApartment(argAddress.getApartment());
            setCity(argAddress.getCity());
            setState(argAddress.getState());
            setPostalCode(argAddress.getPostalCode());
            setCountry(argAddress.getCountry());
            setCounty(argAddress.getCounty());
            setNeighborhood(argAddress.getNeighborhood());
        }
    }
}
