package dtv.pos.inventory.movement;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.itm.IItem;
import dtv.xst.query.results.InventoryItemTransferResult;

import java.util.List;

/**
 * Finds the current item on the transfer list and makes it the current transfer item, or shows a
 * not-found prompt.
 */
public class SearchTransferItemOp
    extends Operation {

    private final IOpState POST_ERROR_PROMPT = new OpState("POST_ERROR_PROMPT");

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        IStationModel sm = _modeProvider.get().getStationModel();
        InventoryItemTransferModel model = (InventoryItemTransferModel) sm.getModel(ModelKeys.INVENTORY_ITEM_TRANSFER);
        // No state means the first pass, before any prompt has been shown.
        if (getOpState() == null) {
            InventoryItemTransferResult foundItem = findItemInTransfer(item, model);
            if (foundItem == null) {
                response = handleItemNotFound(item);
            }
            else {
                response = handleItemFound(foundItem);
            }
        }
        else if (getOpState().equals(POST_ERROR_PROMPT)) {
            // Reached after the not-found prompt; the silent error stops the chain without a
            // second message.
            response = HELPER.silentErrorResponse();
        }
        return response;
    }

    /**
     * Searches the model to find an item that's already present.
     *
     * @param argItem The item entered.
     * @param argModel The model containing the list to search.
     * @return The found object, or {@code null} if no equivalent exists.
     */
    protected InventoryItemTransferResult findItemInTransfer(IItem argItem, InventoryItemTransferModel argModel) {
        InventoryItemTransferResult found = null;
        List<InventoryItemTransferResult> transferItems = argModel.getAllElements();

        // Matches on item ID only, and the first match wins; later entries with the same ID are
        // never selected.
        for (InventoryItemTransferResult transferItem : transferItems) {
            if (transferItem.getItemId().equals(argItem.getItemId())) {
                found = transferItem;
                break;
            }
        }
        return found;
    }

    /**
     * Stores the found item as the current transfer item.
     *
     * @param argFound The object that should be edited.
     * @return A complete response.
     */
    protected IOpResponse handleItemFound(InventoryItemTransferResult argFound) {
        setScopedValue(ValueKeys.CURRENT_ITEM_TRANSFER_ITEM, argFound);
        return HELPER.completeResponse();
    }

    /**
     * Handles a condition in which an item is not found on the list
     *
     * @param argItem The item entered.
     * @return The response provided from the overall call.
     */
    protected IOpResponse handleItemNotFound(IItem argItem) {
        // Set before returning the prompt so the next pass takes the silent error branch.
        setOpState(POST_ERROR_PROMPT);
        // The item's ID is shown unchanged as a literal argument in the message.
        IFormattable itemIdArg = _formattables.getLiteral(argItem.getItemId());
        return HELPER.getPromptResponse("ITEM_TRANSFER_ITEM_NOT_FOUND", new IFormattable[] {itemIdArg});
    }
}
