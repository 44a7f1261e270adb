package dtv.pos.warranty;

import dtv.util.CompositeObject;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * Warranty plans: which items may be covered, the plans offered for an item, and their prices.
 */
public interface IWarrantyHelper {

    /**
     * @param argItem an item (may be null)
     * @return whether a warranty may be sold for it
     */
    boolean isWarrantyEligible(IItem argItem);

    /**
     * @param argCoveredLine the sale line to cover
     * @param argWarrantyType the warranty type (a non-physical item type, e.g. WARRANTY)
     * @param argOverridePrice the covered price to use instead of the line's (may be null)
     * @return the plans offered, each with the warranty item sold for it
     */
    List<CompositeObject.TwoPiece<IWarrantyItem, IWarrantyItem>> getAvailableWarrantyPlans(
            ISaleReturnLineItem argCoveredLine, String argWarrantyType, BigDecimal argOverridePrice);

    /**
     * @param argCoveredItem the item to cover
     * @param argWarrantyType the warranty type
     * @param argOverridePrice the covered price to use instead of the item's price (may be null)
     * @return the plans offered, each with the warranty item sold for it
     */
    List<CompositeObject.TwoPiece<IWarrantyItem, IWarrantyItem>> getAvailableWarrantyPlans(IItem argCoveredItem,
            String argWarrantyType, BigDecimal argOverridePrice);

    /**
     * @param argPlan a warranty plan
     * @param argCoveredLine the line covered
     * @param argCallback told the warranty item to sell for this price
     * @return the plan's price for the line's price
     */
    BigDecimal getWarrantyPlanPrice(IWarrantyItem argPlan, ISaleReturnLineItem argCoveredLine,
            IWarrantyItemIdChangeCallback argCallback);

    /**
     * @param argPlan a warranty plan
     * @param argCoveredPrice the covered price
     * @param argCallback told the warranty item to sell for this price
     * @return the plan's price for the covered price
     */
    BigDecimal getWarrantyPlanPrice(IWarrantyItem argPlan, BigDecimal argCoveredPrice,
            IWarrantyItemIdChangeCallback argCallback);

    /**
     * Sets the calculated price of a warranty line.
     * @param argWarrantyLine the line
     * @param argPrice the price
     */
    void setWarrantyPrice(IWarrantyLineItem argWarrantyLine, BigDecimal argPrice);

    /**
     * @param argPlan a warranty plan
     * @param argCallback the callback given to the plan's pricing
     * @return the warranty item to sell: the one the pricing picked, else the plan itself
     */
    IWarrantyItem resolvePlan(IWarrantyItem argPlan, IWarrantyItemIdChangeCallback argCallback);
}
