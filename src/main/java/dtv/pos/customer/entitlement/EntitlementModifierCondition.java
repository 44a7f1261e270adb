/*
 * Run condition that passes only when the price modifier in scope carries the ENTITLEMENT reason
 * code.
 */
package dtv.pos.customer.entitlement;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

public class EntitlementModifierCondition extends AbstractRunCondition {

    @Override
    protected boolean shouldRunImpl() {
        IRetailPriceModifier modifier = (IRetailPriceModifier) getScopedValue(
                ValueKeys.CURRENT_PRICE_MODIFIER);
        // The modifier must be in scope. A code that forName does not resolve compares unequal, so
        // the condition returns false.
        String reasonCode = modifier.getRetailPriceModifierReasonCode();
        if (RetailPriceModifierReasonCode.ENTITLEMENT
                .equals(RetailPriceModifierReasonCode.forName(reasonCode))) {
            return true;
        } else {
            return false;
        }
    }

}
