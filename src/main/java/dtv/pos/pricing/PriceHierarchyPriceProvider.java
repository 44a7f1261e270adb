/*
 * Supplies the pricing-specific pieces to the inherited hierarchical price lookup. It returns the
 * hierarchy elements for a level and the node for a retail location, both taken from the
 * LocationFactory singleton's pricing hierarchy. It also returns the named query used to fetch
 * item prices.
 */
package dtv.pos.pricing;

import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.LocationFactory;
import dtv.xst.dao.itm.IItemPrices;
import dtv.xst.daocommon.IHierarchyElement;
import dtv.xst.daocommon.IHierarchyItem;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Price provider that looks up prices along the pricing hierarchy.
 * 
 */
public class PriceHierarchyPriceProvider extends AbstractHierarchicalPriceProvider {

    private static final Logger _logger = LogManager.getLogger(PriceHierarchyPriceProvider.class);
    /**
     * Read once when the class loads, so a later change to the logger level does not switch this
     * debug message on or off.
     */
    private static final boolean _debugLogging = _logger.isDebugEnabled();

    private static final IQueryKey<IItemPrices> QUERY_KEY = new QueryKey<IItemPrices>("LOOKUP_HIERARCHICAL_PRICE",
        IItemPrices.class);

    @Override
    public List<? extends IHierarchyElement> getHierarchy(IHierarchyItem argLevel) {
        if (_debugLogging) {
            _logger.debug("Pricing hierarchy is being used.");
        }
        return LocationFactory.getInstance().getPricingHierarchy(argLevel);
    }

    @Override
    public IHierarchyItem getMyHierarchyNode(int argRetailLocationId) {
        return LocationFactory.getInstance().getPricingHierarchyNode(argRetailLocationId);
    }

    @Override
    protected IQueryKey<IItemPrices> getQueryKey() {
        return QUERY_KEY;
    }

}
