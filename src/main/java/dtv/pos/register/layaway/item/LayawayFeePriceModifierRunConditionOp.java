package dtv.pos.register.layaway.item;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Checks if layaway fee is set to run calculation op depending on whether it already has a price
 * modifier or not.
 */
public class LayawayFeePriceModifierRunConditionOp extends AbstractRunCondition {
    @Override
    protected boolean shouldRunImpl() {
        ISaleReturnLineItem saleLine =
            (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Items that are not non-physical always run the calculation.
        if (saleLine.getItem() instanceof INonPhysicalItem) {
            String compareType = ((INonPhysicalItem) saleLine.getItem()).getNonPhysicalItemTypeCode();
            if (NonPhysicalItemType.LAYAWAY_SETUP_FEE.matches(compareType)) {
                // A setup fee that already has price modifiers skips the calculation. A null or
                // empty list counts as none.
                if (saleLine.getRetailPriceModifiers() != null && saleLine.getRetailPriceModifiers().size() > 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
