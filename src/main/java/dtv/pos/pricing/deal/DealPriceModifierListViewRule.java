/*
 * Accepts a list-view row only when it is a retail price modifier whose reason code resolves to
 * DEAL or MANUFACTURER_COUPON, so any other object or modifier kind is left out of the list.
 */
package dtv.pos.pricing.deal;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

/**
 * ListView rule for deal and manufacturer coupon modifiers.
 */
public class DealPriceModifierListViewRule extends AbstractListViewRule {
    public boolean checkListViewRule(Object argData) {
        boolean result = false;
        if (argData instanceof IRetailPriceModifier) {
            IRetailPriceModifier data = (IRetailPriceModifier) argData;
            // Each check compares from the constant's side, so an unresolved or null code simply
            // fails both checks and the result stays false.
            RetailPriceModifierReasonCode code =
                    RetailPriceModifierReasonCode.forName(data.getRetailPriceModifierReasonCode());
            if (RetailPriceModifierReasonCode.DEAL.equals(code)) {
                result = true;
            } else if (RetailPriceModifierReasonCode.MANUFACTURER_COUPON.equals(code)) {
                result = true;
            }
        }
        return result;
    }
}
