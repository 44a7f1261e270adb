package dtv.pos.inventory.movement;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.dao.inv.IInventoryMovementPending;

import java.util.List;

/**
 * Finds the entered item ID on the pending movement list and selects it, or shows a not-found
 * prompt.
 */
public class SearchMovementPendingItemOp
    extends Operation {

    private final IOpState POST_ERROR_PROMPT = new OpState("POST_ERROR_PROMPT");

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;
        String itemId = (String) getScopedValue(ValueKeys.ENTERED_ITEM_ID);
        InventoryMovementPendingEditModel model = (InventoryMovementPendingEditModel) ((IModeController) _modeProvider.get())
                .getStationModel().getModel(ModelKeys.INVENTORY_MOVEMENT_PENDING);
        // No state means the first pass, before any prompt has been shown.
        if (getOpState() == null) {
            IInventoryMovementPending foundItem = findItem(itemId, model);
            if (foundItem == null) {
                response = handleItemNotFound(itemId);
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
     * @param argItemId The item ID of the item.
     * @param argModel The model containing the list to search.
     * @return The found object, or {@code null} if no equivalent exists.
     */
    protected IInventoryMovementPending findItem(String argItemId, InventoryMovementPendingEditModel argModel) {
        IInventoryMovementPending found = null;
        List<IInventoryMovementPending> pendingItems = argModel.getPendingItems();

        // Item IDs are compared exactly and the first match wins; later entries with the same ID
        // are never selected.
        for (IInventoryMovementPending pendingItem : pendingItems) {
            if (pendingItem.getItemId().equals(argItemId)) {
                found = pendingItem;
                break;
            }
        }
        return found;
    }

    /**
     * Stores the found item as the selected movement item.
     *
     * @param argFound The object that should be edited.
     * @return A complete response.
     */
    protected IOpResponse handleItemFound(IInventoryMovementPending argFound) {
        setScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM, argFound);
        return HELPER.completeResponse();
    }

    /**
     * Handles a condition in which an item is not found on the list
     *
     * @param argItemId The item ID provided.
     * @return The response provided from the overall call.
     */
    protected IOpResponse handleItemNotFound(String argItemId) {
        // Set before returning the prompt so the next pass takes the silent error branch.
        setOpState(POST_ERROR_PROMPT);
        // The entered ID is shown unchanged as a literal argument in the message.
        IFormattable itemIdArg = _formattables.getLiteral(argItemId);
        return HELPER.getPromptResponse("ITEM_TRANSFER_ITEM_NOT_FOUND", new IFormattable[] {itemIdArg});
    }
}
