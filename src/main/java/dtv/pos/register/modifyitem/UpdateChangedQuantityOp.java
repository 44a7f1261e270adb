/*
 * Applies the quantity entered for the current sale line, unless the line is a verified return, in
 * which case isOperationApplicable returns false and the op is skipped.
 */
package dtv.pos.register.modifyitem;

import dtv.data2.access.ModelEventor;
import dtv.event.EventDescriptor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

public class UpdateChangedQuantityOp extends Operation {

    public IOpResponse handleOpExec(IXstEvent argEvent) {

        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        BigDecimal qty = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);

        // A null entered quantity leaves the line untouched, and the op still completes.
        if (qty != null) {
            // The model open event is posted before the quantity is set, so it precedes the change
            // on the line.
            new DefaultEventor(new EventDescriptor(ModelEventor.class)).post(ModelEventor.OPEN_EVENT);
            lineItem.setQuantity(qty);
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {

        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        String returnType = lineItem.getReturnTypeCode();
        // Any return type code that does not match VERIFIED, including lines that are not returns,
        // lets the op run.
        return !ReturnType.VERIFIED.matches(returnType);

    }

}
