package dtv.pos.inventory.ship;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.inv.IShipper;
import dtv.xst.dao.inv.ShipperId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the shippers (carriers) of the organization.
 */
public class ShipperFactory {

    private static final IQueryKey<IShipper> SHIPPERS = new QueryKey<>("SHIPPERS", IShipper.class);
    private static final ShipperFactory INSTANCE = new ShipperFactory();

    /** @return the factory */
    public static ShipperFactory getInstance() {
        return INSTANCE;
    }

    /** @return the shippers, in display order */
    public List<IShipper> getShippers() {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(SHIPPERS, params));
    }

    /**
     * @param argShipperId a shipper id
     * @return the shipper, or null when there is none of that id
     */
    public IShipper getForShipperId(String argShipperId) {
        ShipperId id = new ShipperId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setShipperId(argShipperId);
        return DataFactory.getObjectByIdNoThrow(id);
    }
}
