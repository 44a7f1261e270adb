package dtv.xst.dao.itm;

import dtv.data2.access.IDataModel;
import dtv.util.address.IAddress;

/**
 * Data model vendor.
 */
public interface IVendor
        extends IDataModel {

    /** @return the address */
    IAddress getAddress();

    /** @return the name */
    String getName();

    /** @return the telephone */
    String getTelephone();
}
