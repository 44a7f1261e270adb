package dtv.pos.pricing;

import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.itm.IItemPrices;
import dtv.xst.daocommon.IHierarchyItem;
import dtv.xst.daocommon.OrgHierarchyUtils;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * Allows prices to be looked up according to a location hierarchy. For finding prices, this class
 * will attempt to find item prices that match location criteria using the organization
 * hierarchy.
 * </p>
 */
public class LocationHierarchyPriceProvider extends AbstractHierarchicalPriceProvider {
    private static final Logger _logger = LogManager.getLogger(LocationHierarchyPriceProvider.class);

    /**
     * This is read once when the class loads, so a later change to the log level does not switch
     * these debug messages on or off.
     */
    private static final boolean _debugLogging = _logger.isDebugEnabled();

    private static final IQueryKey<IItemPrices> QUERY_KEY = new QueryKey<>("LOOKUP_HIERARCHICAL_PRICE", IItemPrices.class);

    @Override
    public List<? extends IHierarchyItem> getHierarchy(IHierarchyItem argLevel) {
        if (_debugLogging) {
            _logger.debug("Location hierarchy is being used.");
        }
        return OrgHierarchyUtils.getOrganizationHierarchy(argLevel);
    }

    @Override
    public IHierarchyItem getMyHierarchyNode(int argRetailLocationId) {
        // The organization id comes from configuration on every call, so only the retail location
        // id varies between lookups.
        return OrgHierarchyUtils.getOrganizationHierarchyNode(ConfigurationMgr.getOrganizationId(), argRetailLocationId);
    }

    @Override
    protected IQueryKey<IItemPrices> getQueryKey() {
        return QUERY_KEY;
    }

}
