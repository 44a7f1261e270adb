package dtv.pos.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import dtv.data2.access.DataFactory;
import dtv.data2.access.impl.DataStore;
import dtv.data2.access.impl.ModelRegistry;
import dtv.pos.iframework.ILocationFactory;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.loc.IWorkstation;
import dtv.xst.dao.loc.RetailLocationId;
import dtv.xst.dao.loc.WorkstationId;
import dtv.xst.daocommon.HierarchyItem;
import dtv.xst.daocommon.IHierarchyElement;
import dtv.xst.daocommon.IHierarchyItem;
import dtv.xst.daocommon.OrgHierarchyUtils;

/**
 * Finds the stores (kept once read) and their workstations of the configured organization, and
 * the pricing hierarchy (the organization hierarchy of the store).
 */
public class LocationFactory implements ILocationFactory {
    private static final LocationFactory INSTANCE = new LocationFactory();

    /**
     * Returns the shared instance.
     *
     * @return the instance
     */
    public static LocationFactory getInstance() {
        return INSTANCE;
    }

    private final Map<Long, IRetailLocation> stores_ = new ConcurrentHashMap<>();

    /**
     * @param argId the store's id
     * @return the store, null when unknown
     */
    public IRetailLocation getStoreById(RetailLocationId argId) {
        return (argId == null || argId.getRetailLocationId() == null) ? null : getStoreById(argId.getRetailLocationId());
    }

    @Override
    public IRetailLocation getStoreById(long argRetailLocationId) {
        IRetailLocation store = stores_.get(argRetailLocationId);
        if (store == null) {
            RetailLocationId id = new RetailLocationId();
            id.setOrganizationId(ConfigurationMgr.getOrganizationId());
            id.setRetailLocationId(argRetailLocationId);
            store = DataFactory.getObjectByIdNoThrow(id);
            if (store != null) {
                stores_.put(argRetailLocationId, store);
            }
        }
        return store;
    }

    @Override
    public List<? extends IWorkstation> getWorkstations(IRetailLocation argStore) {
        String table = ModelRegistry.getInstance().forClass(IWorkstation.class).getTable();
        List<Long> ids = DataStore.getInstance().query("SELECT WORKSTATION_ID FROM " + table
                + " WHERE ORGANIZATION_ID = ? AND RETAIL_LOCATION_ID = ? ORDER BY WORKSTATION_ID",
                Arrays.asList(argStore.getOrganizationId(), argStore.getRetailLocationId()), row -> row.getLong(1));
        List<IWorkstation> result = new ArrayList<>();
        for (Long wsId : ids) {
            WorkstationId id = new WorkstationId();
            id.setOrganizationId(argStore.getOrganizationId());
            id.setRetailLocationId(argStore.getRetailLocationId());
            id.setWorkstationId(wsId);
            IWorkstation ws = DataFactory.getObjectByIdNoThrow(id);
            if (ws != null) {
                result.add(ws);
            }
        }
        return result;
    }

    /**
     * @param argLevel a hierarchy node
     * @return the node and its ancestors, the node first
     */
    public List<? extends IHierarchyElement> getPricingHierarchy(IHierarchyItem argLevel) {
        return OrgHierarchyUtils.getOrganizationHierarchy(argLevel);
    }

    /**
     * @param argRetailLocationId a store
     * @return its node in the pricing hierarchy
     */
    public IHierarchyItem getPricingHierarchyNode(int argRetailLocationId) {
        return HierarchyItem.makeStoreNode(ConfigurationMgr.getOrganizationId(), argRetailLocationId);
    }
}
