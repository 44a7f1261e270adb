/*
 * Run condition that passes only when the current sale line's item is a non-physical item whose
 * subtype matches the EFT link top-up subtype. Every other line yields false.
 */
package dtv.pos.register.nonphysical.conditions;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Condition class to evaluate if current sale line item is an eftLinkTopUp nonphysicalItemSubType.
 */
public class IsEftLinkTopUpPaymentLineItem extends AbstractRunCondition {

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean shouldRunImpl() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // A null item or a physical item fails instanceof, so the subtype check is reached only
        // for non-physical items.
        if (lineItem.getItem() instanceof INonPhysicalItem) {
            if (NonPhysicalItemSubType.EFTLINK_TOP_UP.matches(((INonPhysicalItem)lineItem.getItem()).getNonPhysicalItemSubtype()))
                return true;
        }
        return false;
    }
}
