/*
 * Asks the user to cancel the current inventory count. On a yes answer it voids the count held in
 * scope, sets its end date to the transaction date and persists it.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryCount;

/**
 * Prompts the user to cancel the current inventory count.
 *
 */
public class PromptCancelCountOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "INVENTORY_COUNT_CANCEL";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IInventoryCount inventoryCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        inventoryCount.setVoid(true);
        inventoryCount.setEndDate(_transDateProvider.getDate());
        DataFactory.makePersistent(inventoryCount);
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // Only the YES data action reaches handlePromptResponse, so the count is voided only on
        // explicit confirmation. Any other key returns a silent error and leaves the count
        // unchanged.
        if (argAction.getActionKey().equals(XstDataActionKey.YES)) {
            return handlePromptResponse(argAction);
        }

        return HELPER.silentErrorResponse();
    }

}
