package dtv.pos.pricing.discount.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/** An Op that can be added as the first step of a discount selection flow for scope initialization purposes. */
public class ValidateAnyDiscountOp extends ValidationWithoutPromptOp {

    /** Handles the optional ISaleReturnLineItem parameter.
     *
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // For null or any other data, CURRENT_SALE_LINE is left as it was. It is set before super
        // so the validation that follows can see the line.
        if (argEvent.getData() instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem saleLine = (ISaleReturnLineItem) argEvent.getData();
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, saleLine);
        }
        return super.handleInitialState(argEvent);
    }
}
