/*
 * Copies the component modifiers of the original kit line onto the kit line being returned, then
 * scales their quantities to the returned kit's quantity. It runs only when both the original and
 * the current sale lines are kits.
 */
package dtv.pos.kits.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.kits.KitUtils;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation run when old modifiers on kit line item should be copied to new kit line item in return.
 *
 */
public class CopyKitComponentModifiersOp extends Operation {
    private static final Logger _logger = LogManager.getLogger(CopyKitComponentModifiersOp.class);

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem originalKit = getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        ISaleReturnLineItem newKit = getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // Existing component modifiers are not removed, and the copy still goes ahead after the
        // warning.
        if (!newKit.getKitComponentModifiers().isEmpty()) {
            _logger.warn("Return line item kit already has component modifiers.  Copying component "
                    + "modifiers from original line item may result in duplication.");
        }

        ItemLocator.getLocator().copyKitComponentModifiers(newKit, originalKit);

        // A null quantity counts as zero, and intValue drops any fraction, so a quantity of 2.5
        // scales the components as if it were 2.
        int newKitQty = newKit.getQuantity() != null ? newKit.getQuantity().intValue() : 0;
        KitUtils.updateKitComponentModifierQuantities(newKit.getKitComponentModifiers(), newKitQty);

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return KitUtils.isKit(this.<ISaleReturnLineItem>getScopedValue(ValueKeys.ORIGINAL_SALE_LINE))
                && KitUtils.isKit(this.<ISaleReturnLineItem>getScopedValue(ValueKeys.CURRENT_SALE_LINE));
    }
}
