/*
 * Filters list view rows down to price modifiers whose reason code resolves to NEW_PRICE_RULE. Any
 * other object, including null, is rejected.
 */
package dtv.pos.pricing;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

/**
 * List view rule that accepts only price modifiers with the NEW_PRICE_RULE reason code.
 */
@SuppressWarnings("nls")
public class PricingEngineModifierListViewRule extends AbstractListViewRule {

    public PricingEngineModifierListViewRule() {}

    public boolean checkListViewRule(Object argData) {
        if (!(argData instanceof IRetailPriceModifier)) {
            return false;
        }

        IRetailPriceModifier modifier = (IRetailPriceModifier) argData;
        // The stored code string is resolved through forName and compared with equals; any other
        // resolved code gives false.
        RetailPriceModifierReasonCode code =
            RetailPriceModifierReasonCode.forName(modifier.getRetailPriceModifierReasonCode());

        if (code.equals(RetailPriceModifierReasonCode.NEW_PRICE_RULE)) {
            return true;
        }
        return false;
    }
}
