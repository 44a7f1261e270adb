package dtv.pos.pricing.entitlement;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

/**
 * Implements a list view rule that performs logic to select
 * {@link IRetailPriceModifier} implementations in lists
 * based on whether they are entitlement price modifiers.
 */
public class EntitlementPriceModifierListViewRule extends AbstractListViewRule {
    /**
     * Check that the data is an {@link IRetailPriceModifier} with the
     * 'ENTITLEMENT' reason code.
     *
     * @see AbstractListViewRule#checkListViewRule(Object)
     */
    @Override
    public boolean checkListViewRule(Object argData) {
        // Null and anything that is not an IRetailPriceModifier are never selected.
        boolean result = false;
        if (argData instanceof IRetailPriceModifier) {
            IRetailPriceModifier modifier = (IRetailPriceModifier) argData;
            // The stored reason code string is mapped to its type before comparing. Any code other
            // than ENTITLEMENT leaves the item unselected.
            RetailPriceModifierReasonCode reason = RetailPriceModifierReasonCode.forName(modifier.getRetailPriceModifierReasonCode());
            if (reason == RetailPriceModifierReasonCode.ENTITLEMENT) {
                result = true;
            }
        }
        return result;
    }
}
