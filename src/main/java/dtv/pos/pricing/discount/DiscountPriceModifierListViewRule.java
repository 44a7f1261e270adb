/*
 * Filters entries for a list view: checkListViewRule answers true only for an IRetailPriceModifier
 * whose reason code resolves to a line item, group or transaction discount, and false for any
 * other object, including null.
 */
package dtv.pos.pricing.discount;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

/**
 * List view rule that only accepts discount price modifiers (line item, group and transaction discounts).
 * 
 */
public class DiscountPriceModifierListViewRule extends AbstractListViewRule {

    @Override
    public boolean checkListViewRule(Object argData) {

        boolean result = false;
        if (argData instanceof IRetailPriceModifier) {
            IRetailPriceModifier priceModifier = (IRetailPriceModifier) argData;
            RetailPriceModifierReasonCode type = RetailPriceModifierReasonCode.forName(priceModifier
                    .getRetailPriceModifierReasonCode());
            // Any other resolved reason code leaves the result false, so that modifier is not
            // accepted.
            if (type == RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT
                    || type == RetailPriceModifierReasonCode.GROUP_DISCOUNT
                    || type == RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT) {
                result = true;
            }
        }
        return result;
    }
}
