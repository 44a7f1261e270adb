package dtv.pos.order.maint;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.util.NumberUtils;

import java.math.BigDecimal;

/**
 * Returns true if the quantity on hand is greater than or equal to the quantity ordered, otherwise
 * returns false. Checks against an OrderInventoryLevel object.
 * 
 */
public class SufficientInventoryListRule extends AbstractListViewRule {

    private static final String PARAM_INVERT = "Invert";

    public boolean checkListViewRule(Object argData) {
        boolean result;
        if (argData instanceof OrderInventoryLevel) {
            OrderInventoryLevel inventoryLevel = (OrderInventoryLevel) argData;
            BigDecimal onHand = inventoryLevel.getQuantityOnHand();
            BigDecimal ordered = inventoryLevel.getQuantityOrdered();
            result = NumberUtils.isGreaterThanOrEqual(onHand, ordered);

            // The Invert parameter, matched ignoring case, flips the result to flag insufficient
            // stock; any other parameter leaves it as is.
            boolean invert = getParameter() != null && PARAM_INVERT.equalsIgnoreCase(getParameter());
            return invert ? !result : result;
        }
        // Rows that are not an OrderInventoryLevel always give false, even when inverted.
        return false;
    }
}
