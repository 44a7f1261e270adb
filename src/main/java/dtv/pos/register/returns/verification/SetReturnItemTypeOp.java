package dtv.pos.register.returns.verification;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;

/**
 * This {@code Op} is responsible for setting value for
 * <code>{@link ValueKeys#RETURN_ITEM_TYPE}</code> key.
 *
 */
public class SetReturnItemTypeOp extends Operation {
    /**
     * ENTERED_ITEM_ID may be null and is passed as is. The resulting type is read later by a
     * routing op.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        String scannedId = (String) getScopedValue(ValueKeys.ENTERED_ITEM_ID);
        // set the item type to scope to be used in route op
        setScopedValue(ValueKeys.RETURN_ITEM_TYPE, ItemLocator.getLocator().getReturnItemType(scannedId));

        return HELPER.completeResponse();
    }

}
