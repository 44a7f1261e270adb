/*
 * Writes the quantity or weight the operator entered onto the last inventory location modifier of
 * the current return line, then removes that entered value from scope. isOperationApplicable
 * limits this to return lines that already have at least one modifier. For kit lines it also
 * requires that kit components are not inventoried, so the kit line itself carries the modifier.
 */
package dtv.pos.register.returns;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.kits.KitUtils;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

public class UpdateReturnInventoryLocationModifierOp extends Operation {

    @Inject
    private SysConfigAccessor _sysConfig;

    /*
     * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        ValueKey<BigDecimal> valueKey = ValueKeys.ENTERED_ITEM_QUANTITY;
        // Items that need measuring take their amount from the entered weight rather than the
        // entered quantity, and the same key is cleared afterwards.
        if (lineItem.getItem().getMeasurementRequired()) {
            valueKey = ValueKeys.ENTERED_ITEM_WEIGHT;
        }

        BigDecimal quantity = this.<BigDecimal>getScopedValue(valueKey);

        if (quantity != null) {
            // The newest modifier, at the end of the list, is updated. isOperationApplicable
            // rejects an empty list, which keeps get(size - 1) from reaching index -1 when that
            // check gates execution.
            IRetailInventoryLocationModifier invLineModifier = lineItem.getRetailInventoryLocationModifiers().get(lineItem.getRetailInventoryLocationModifiers().size() - 1);
            invLineModifier.setQuantity(quantity);
            // Clearing the key stops a later step from applying the same entered amount a second
            // time.
            clearScopedValue(valueKey);
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        return !lineItem.getRetailInventoryLocationModifiers().isEmpty() && lineItem.getReturn()
                && (!KitUtils.isKit(lineItem) || !_sysConfig.getInventoryKitComponents());
    }
}
