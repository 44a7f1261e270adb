/*
 * Walks every sale/return line of the original transaction and, for each kit line, resets its
 * component modifier quantities to the kit quantity that KitUtils reports as still returnable.
 * Lines that are not kits are left untouched.
 */
package dtv.pos.kits.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.kits.KitUtils;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 * Updates the component quantities of every kit in the original transaction to the quantity still available
 * for return.
 */
public class UpdateAllKitsComponentsQtyForReturnOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IRetailTransaction trans = getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
        List<ISaleReturnLineItem> lines = trans.getLineItems(ISaleReturnLineItem.class);
        for (ISaleReturnLineItem line : lines) {
            if (KitUtils.isKit(line)) {
                // A null returned quantity counts as zero, and intValue drops any fraction before
                // the returnable quantity is computed.
                int lineRtnQty = line.getReturnedQuantity() != null ? line.getReturnedQuantity().intValue() : 0;
                int kitQty = KitUtils.getQtyAvailableForReturn(line, lineRtnQty);

                List<IKitComponentModifier> mods = line.getKitComponentModifiers();
                KitUtils.updateKitComponentModifierQuantities(mods, kitQty);
            }
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IRetailTransaction trans = getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
        // Both the transaction and its sale/return line list must be present, because handleOpExec
        // iterates that list directly.
        return trans != null && trans.getLineItems(ISaleReturnLineItem.class) != null;
    }
}
