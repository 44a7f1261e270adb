package dtv.pos.sendsale;

import dtv.xst.dao.com.IShippingCost;

import java.math.BigDecimal;

/**
 *
 * Interface for shipping weight cost lookups
 */
public interface IShippingCostHelper {
    /**
     * Gets the shipping cost object applicable to the provided category and the provided weight.
     *
     * @param argCategory
     * @param argValue the shipping weight of some unit
     *
     * @return a shipping cost from the database
     */
    IShippingCost getShippingCost(String argCategory, BigDecimal argValue);

    /**
     * Gets the shipping cost amount applicable to the provided category and the provided weight.
     *
     * @param argCategory
     * @param argValue the shipping weight of some unit
     *
     * @return the shipping cost amount from the database
     */
    BigDecimal getShippingCostAmount(String argCategory, BigDecimal argValue);

    /**
     * Gets the applicable shipping costs for a particular shipping weight category. So if there
     * were 4 entries in the DB, you'd get 4 entries.
     *
     * @param argCategory
     *
     * @return the array of shipping costs
     */
    IShippingCost[] getShippingCosts(String argCategory);

    /**
     * Gets the adjusted shipping cost of some units.
     *
     * @param argShippingCost the shipping cost for a single unit
     * @param argUnits the quantity of units
     * @param argApplyLimits whether to apply the min/max cost of the shipping cost
     * @param argCurrencyScale the scale for the returned value
     *
     * @return the adjusted shipping cost
     */
    BigDecimal getWeightedShippingCost(IShippingCost argShippingCost, BigDecimal argUnits,
            boolean argApplyLimits, int argCurrencyScale);

    /**
     * Gets the adjusted shipping cost of some units.
     *
     * @param argCategory
     * @param argUnits the quantity of units
     * @param argApplyLimits whether to apply the min/max cost of the shipping cost
     * @param argCurrencyScale the scale for the returned value
     *
     * @return the adjusted shipping cost
     */
    BigDecimal getWeightedShippingCost(String argCategory, BigDecimal argUnits, boolean argApplyLimits, int argCurrencyScale);

}
