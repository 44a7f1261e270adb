package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.util.address.Address;
import dtv.util.address.IAddress;
import dtv.xst.dao.itm.IVendor;

/**
 * Model of {@link IVendor}.
 */
public class VendorModel extends AbstractDataModelImpl implements IVendor {

    private static final long serialVersionUID = 1L;
    public String getName() { return getString("NAME"); }
    public String getTelephone() { return getString("TELEPHONE"); }

    // column: ADDRESS1 VARCHAR
    // column: ADDRESS2 VARCHAR
    // column: ADDRESS3 VARCHAR
    // column: ADDRESS4 VARCHAR
    // column: APARTMENT VARCHAR
    // column: CITY VARCHAR
    // column: STATE VARCHAR
    // column: POSTAL_CODE VARCHAR
    // column: COUNTRY VARCHAR
    // column: COUNTY VARCHAR
    // column: NEIGHBORHOOD VARCHAR

    /** {@inheritDoc} The address stored with this record. */
    public IAddress getAddress() {
        Address address = new Address();
        address.setAddress1(getString("ADDRESS1"));
        address.setAddress2(getString("ADDRESS2"));
        address.setAddress3(getString("ADDRESS3"));
        address.setAddress4(getString("ADDRESS4"));
        address.setApartment(getString("APARTMENT"));
        address.setCity(getString("CITY"));
        address.setState(getString("STATE"));
        address.setPostalCode(getString("POSTAL_CODE"));
        address.setCountry(getString("COUNTRY"));
        address.setCounty(getString("COUNTY"));
        address.setNeighborhood(getString("NEIGHBORHOOD"));
        return address;
    }
}
