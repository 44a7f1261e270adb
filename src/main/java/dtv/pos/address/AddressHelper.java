package dtv.pos.address;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.com.AddressId;
import dtv.xst.dao.com.IAddress;

/**
 * Makes the addresses of customers, stores and shipments.
 */
public final class AddressHelper {

    private static final AddressHelper INSTANCE = new AddressHelper();
    private static final String ADDRESS_SEQUENCE = "ADDRESS";

    private AddressHelper() {
    }

    /** @return the shared instance */
    public static AddressHelper getInstance() {
        return INSTANCE;
    }

    /** @return a new, empty address with a new address id (saved with what holds it) */
    public IAddress createNewAddress() {
        AddressId id = new AddressId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        // unique across the registers of all stores: store-register-number
        IPersistenceDefaults defaults = DataFactory.getPersistenceDefaults();
        Object store = (defaults == null) ? null : defaults.getRetailLocationId();
        Object register = (defaults == null) ? null : defaults.getWorkstationId();
        id.setAddressId(store + "-" + register + "-" + SequenceFactory.getNextLongValue(ADDRESS_SEQUENCE));
        return DataFactory.createObject(id, IAddress.class);
    }
}
