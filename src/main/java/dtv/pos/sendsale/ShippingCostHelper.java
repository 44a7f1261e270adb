/*
 * Looks up weight-banded shipping costs for a category and turns a per-unit cost into a total.
 * getShippingCosts runs a named query for the category. getShippingCost scans that result for the
 * first band whose inclusive range holds the value, and the amount and weighted-cost methods build
 * on that match. getInstance creates one shared instance on first use. It prefers a class named by
 * a system property keyed on the interface name and falls back to this class.
 */
package dtv.pos.sendsale;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.xst.dao.com.IShippingCost;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Default shipping cost lookups
 */
public class ShippingCostHelper implements IShippingCostHelper {
    // static helper code
    private static IShippingCostHelper INSTANCE = null;
    private static final Logger LOG = LogManager.getLogger(IShippingCostHelper.class);
    /**
     * The system property with this name may hold the fully qualified name of a replacement
     * implementation.
     */
    private static final String IMPL_KEY = IShippingCostHelper.class.getName();

    /**
     * Retrieves an instance of this helper.
     *
     * @return The singleton instance
     */
    public static IShippingCostHelper getInstance() {
        if (INSTANCE == null) {
            String className = System.getProperty(IMPL_KEY);

            // Try the override
            if (className != null) {
                try {
                    // The named class needs a public no-argument constructor and must implement
                    // IShippingCostHelper. Otherwise the exception is logged and the default is
                    // used.
                    INSTANCE = (IShippingCostHelper) Class.forName(className).newInstance();
                } catch (Exception ex) {
                    LOG.warn("Failed to instantiate overridden implementation for "
                            + IMPL_KEY
                            + "; using default",
                            ex);
                }
            }

            // Just go with the default if we have to
            if (INSTANCE == null) {
                INSTANCE = new ShippingCostHelper();
            }

        }

        return INSTANCE;
    }

    /**
     * The query receives a single parameter, argCategory, set in getShippingCosts.
     */
    private final IQueryKey<IShippingCost> SHIPPING_COST_LOOKUP =
            new QueryKey("SHIPPING_COST.LOOKUP", IShippingCost.class);

    /**
     * Constructor
     */
    protected ShippingCostHelper() {

    }

    @Override
    public IShippingCost getShippingCost(String argCategory, BigDecimal argValue) {
        IShippingCost[] costs = getShippingCosts(argCategory);
        if (costs != null
                && costs.length > 0) {

            for (IShippingCost cost : costs) {
                // Both ends are inclusive, and the first match in query order wins. For bands 0-5
                // and 5-10, a value of 5 returns the first band.
                if (cost.getBeginRange().compareTo(argValue) <= 0
                        && cost.getEndRange().compareTo(argValue) >= 0) {
                    return cost;
                }
            }

        }

        // Returned when the category has no rows or no band covers the value.
        return null;
    }

    @Override
    public BigDecimal getShippingCostAmount(String argCategory, BigDecimal argValue) {
        // Null is passed through, so callers cannot tell a missing band from a band whose cost is
        // null.
        IShippingCost cost = getShippingCost(argCategory, argValue);
        if (cost != null) {
            return cost.getCost();
        }

        return null;
    }

    @Override
    public IShippingCost[] getShippingCosts(String argCategory) {
        Map<String, Object> params = new HashMap<>();
        params.put("argCategory", argCategory);

        IShippingCost[] costsArray = null;
        try {
            IQueryResultList<IShippingCost> costs =
                    DataFactory.getObjectByQuery(SHIPPING_COST_LOOKUP, params);
            if (costs != null) {
                costsArray = costs.toArray(new IShippingCost[costs.size()]);
            }
        } catch (ObjectNotFoundException ee) {
            // A category with no rows is logged at debug level and yields null, not an empty
            // array.
            LOG.debug("Cannot find any shipping costs for category " + argCategory, ee);
        }

        return costsArray;
    }

    @Override
    public BigDecimal getWeightedShippingCost(IShippingCost argShippingCost,
            BigDecimal argUnits,
            boolean argApplyLimits,
            int argCurrencyScale) {
        BigDecimal cost = null;

        if (argShippingCost != null) {
            // The per-unit cost is multiplied by the units and rounded HALF_UP to the currency
            // scale. For example, 2.5 units at 1.999 gives 4.9975, which becomes 5.00 at scale 2.
            cost = argUnits.multiply(argShippingCost.getCost()).setScale(argCurrencyScale, RoundingMode.HALF_UP);

            if (argApplyLimits) {
                BigDecimal minCost = argShippingCost.getMinimumCost();
                BigDecimal maxCost = argShippingCost.getMaximumCost();

                // The minimum is applied before the maximum. A result of 5.00 with a minimum of
                // 6.00 becomes 6.00, and if the minimum exceeds the maximum, the maximum wins.
                if (minCost != null
                        && cost.compareTo(minCost) < 0) {
                    cost = minCost;
                }

                if (maxCost != null
                        && cost.compareTo(maxCost) > 0) {
                    cost = maxCost;
                }
            }
        }

        // Null only when no shipping cost was given.
        return cost;
    }

    @Override
    public BigDecimal getWeightedShippingCost(String argCategory,
            BigDecimal argUnits,
            boolean argApplyLimits,
            int argCurrencyScale) {
        BigDecimal cost = null;

        // argUnits serves both to pick the band and, in the call below, as the multiplier for that
        // band's per-unit cost.
        IShippingCost shippingCost = getShippingCost(argCategory, argUnits);
        if (shippingCost != null) {
            return getWeightedShippingCost(shippingCost, argUnits, argApplyLimits, argCurrencyScale);
        }

        // Null when no band in the category covers argUnits.
        return cost;
    }
}
