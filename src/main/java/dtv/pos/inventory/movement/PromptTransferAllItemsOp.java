/*
 * Asks the user to confirm transferring all items. On a yes answer, each new element in the item
 * transfer model with a current quantity above zero gets a transfer quantity equal to that current
 * quantity. Any other answer leaves the model untouched, and both paths complete the operation.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.query.results.InventoryItemTransferResult;

import java.math.BigDecimal;
import java.util.List;

/**
 * Prompts the user confirming the transfer of all items
 *
 * 
 */

@SuppressWarnings("deprecation")
public class PromptTransferAllItemsOp
    extends AbstractPromptOp {

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "ITEM_TRANSFER_ALL_ITEMS";
    }

    /**
     * If the user confirms, sets the transfer quantity of every new item with a positive
     * current quantity to that current quantity.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IXstAction action = (IXstAction) argEvent;

        if (action.getActionKey().equals(XstDataActionKey.YES)) {
            IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();

            InventoryItemTransferModel model =
                (InventoryItemTransferModel) sm.getModel(ModelKeys.INVENTORY_ITEM_TRANSFER);

            // Only the model's new elements are changed, not every element it holds.
            List<InventoryItemTransferResult> items = model.getNewElements();
            for (InventoryItemTransferResult item : items) {
                // Items with zero or negative current quantity keep their existing transfer
                // quantity. For example, a current quantity of 5 sets the transfer quantity to 5,
                // while 0 is skipped.
                if (item.getCurrentQuantity().compareTo(BigDecimal.ZERO) > 0) {
                    item.setTransferQuantity(item.getCurrentQuantity());
                }
            }
        }

        return HELPER.completeResponse();
    }
}
