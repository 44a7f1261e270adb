package dtv.pos.register.layaway.item;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Checks if layaway setup fee is set to run calculation op depending on whether it already has tax
 * or not.
 */
public class CalculationLayawaySetupFeeTaxCondition extends AbstractRunCondition {
    @Override
    protected boolean shouldRunImpl() {

        // The current line's item must be an INonPhysicalItem, or the cast below throws. Null tax
        // modifiers count as none, so calculation runs for such a setup fee.
        ISaleReturnLineItem saleLine =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // Run unless this is a setup fee line that already carries tax modifiers.
        String compareType = ((INonPhysicalItem) saleLine.getItem()).getNonPhysicalItemTypeCode();
        if (!(NonPhysicalItemType.LAYAWAY_SETUP_FEE.matches(compareType)
                && saleLine.getTaxModifiers() != null && saleLine.getTaxModifiers().size() > 0)) {

            return true;
        }

        return false;
    }
}
