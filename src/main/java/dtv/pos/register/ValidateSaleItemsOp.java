package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * <P>
 * Funnel point when adding new items to generalize actions such as clearing the active item.
 * 
 * 
 */
public class ValidateSaleItemsOp extends ValidationWithoutPromptOp {

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // The active item is cleared after the inherited reverse handling, so a backed-out entry
        // leaves no current item behind.
        IOpResponse response = super.handleOpReverse(argEvent);
        clearScopedValue(ValueKeys.CURRENT_ITEM);
        return response;
    }

}
