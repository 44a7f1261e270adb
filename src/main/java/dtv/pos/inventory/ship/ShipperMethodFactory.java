package dtv.pos.inventory.ship;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.inv.IShipperMethod;
import dtv.xst.dao.inv.ShipperMethodId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the shipping methods (a carrier's service, e.g. next day air) of the organization.
 */
public class ShipperMethodFactory {

    private static final IQueryKey<IShipperMethod> SHIPPER_METHODS =
            new QueryKey<>("SHIPPER_METHODS", IShipperMethod.class);
    private static final ShipperMethodFactory INSTANCE = new ShipperMethodFactory();

    /** @return the factory */
    public static ShipperMethodFactory getInstance() {
        return INSTANCE;
    }

    /** @return the shipping methods, by priority */
    public List<IShipperMethod> getShipperMethods() {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(SHIPPER_METHODS, params));
    }

    /**
     * @param argShipperMethodId a shipping method id
     * @return the shipping method, or null when there is none of that id
     */
    public IShipperMethod getForShipperMethodId(String argShipperMethodId) {
        ShipperMethodId id = new ShipperMethodId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setShipperMethodId(argShipperMethodId);
        return DataFactory.getObjectByIdNoThrow(id);
    }
}
