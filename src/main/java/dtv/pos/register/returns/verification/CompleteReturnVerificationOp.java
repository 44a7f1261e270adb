package dtv.pos.register.returns.verification;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.returns.ReturnType;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Final operation once return line item has been added. Updates returned quantity of the original line before
 * setting return manager type to verified and cleaning up scope keys.
 *
 */
public class CompleteReturnVerificationOp extends Operation {

    @Inject private ReturnManager _returnMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem originalLineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);

        // A missing returned quantity on the original line counts as zero.
        BigDecimal qty = NumberUtils.nonNull(originalLineItem.getReturnedQuantity());
        BigDecimal quantity = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        // When no quantity was entered, the entered weight is used instead. E.g. 1 already
        // returned plus 2 entered records 3 on the original line.
        quantity = (quantity == null) ? (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT) : quantity;
        originalLineItem.setReturnedQuantity(qty.add(quantity));

        // Ensure the verification flag is set on the return manager
        _returnMgr.setCurrentReturnType(ReturnType.VERIFIED);

        // Ensure we clean up any held values
        clearScopedValue(ValueKeys.ENTERED_ITEM_ID);
        clearScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
        // The original line is cleared only after its returned quantity has been updated above.
        clearScopedValue(ValueKeys.ORIGINAL_SALE_LINE);

        // Return the response indicating complete
        return HELPER.completeResponse();
    }

}
