package dtv.pos.inventory.movement;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.util.crypto.EncString;
import dtv.xst.dao.inv.IInventoryLocationBucket;
import dtv.xst.dao.itm.IItem;
import dtv.xst.query.results.InventoryItemTransferResult;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 *Searches the item in the transfer source (from the location and bucket selected)list and adds it to the model list. Handles errors if the
 * item does  not match any item in the list.
 *
 */

@SuppressWarnings("deprecation")
public class MatchItemAgainstSourceLocationOp extends Operation {

    /**
     * State entered after an error prompt (duplicate serial or item not found). Transitions to complete chain response.
     */
    private final IOpState POST_ERROR_PROMPT = new OpState("POST_ERROR_PROMPT");
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     *
     * First run: If an item is found it is set on the ValueKeys.CURRENT_ITEM_TRANSFER_ITEM. if not found will allow to enter it in the location,
     * depending on the system configuration. If it comes in with a serial number, will check that there is no any item with the same serial number
     * on the transfer list.
     *
     * The second run we DO NOT add the item to the ValueKeys.CURRENT_ITEM_TRANSFER_ITEM.
     *
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        EncString serial = getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);

        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        InventoryItemTransferModel model =
            (InventoryItemTransferModel) sm.getModel(ModelKeys.INVENTORY_ITEM_TRANSFER, false);

        // The op runs twice: a null state is the first pass, and POST_ERROR_PROMPT is the return
        // after an error prompt. Any other state leaves the response null.
        if (getOpState() == null) {
            InventoryItemTransferResult foundItem = findItemInTransfer(item, model, serial);

            // A serialized row that already has a positive transfer quantity means this serial is
            // already being transferred. A found row with zero quantity is treated as a fresh
            // match.
            if (foundItem == null) {
                response = handleItemNotFound(item, serial);
            } else if (foundItem.isSerializedItem() && foundItem.getTransferQuantity().compareTo(BigDecimal.ZERO) > 0) {
                // do not allow for the same serial to be duplicated
                response = handleDuplicateSerial();
            } else {
                response = handleItemFound(foundItem);
            }
        } else if (getOpState().equals(POST_ERROR_PROMPT)) {
            // After an error prompt the rest of the chain is ended, so nothing is stored in
            // CURRENT_ITEM_TRANSFER_ITEM.
            response = HELPER.completeCurrentChainResponse();
        }

        return response;
    }

    /**
     * Verifies if the item is on the list.
     */
    protected InventoryItemTransferResult findItemInTransfer(IItem argItem, InventoryItemTransferModel argModel,
            EncString argSerialNumber) {
        // Searches the transfer list first, then the source location and bucket. A non-serialized
        // item matches on item ID alone. A serialized item also needs a case-insensitive serial
        // match. Returns null when neither search matches.
        InventoryItemTransferResult found = null;

        // We first check if the item is on the list
        List<InventoryItemTransferResult> transferItems = argModel.getAllElements();
        // The first matching row wins. A row added earlier by the source search is found here on
        // later scans.
        for (InventoryItemTransferResult transferItem : transferItems) {
            if (transferItem.getItemId().equals(argItem.getItemId())) {
                if (!argItem.getSerializedItem()) {
                    found = transferItem;
                    found.setItem(argItem);
                    break;
                } else {
                    // A row with no serial number never matches a serialized item.
                    if (transferItem.getSerialNumber() != null &&
                        transferItem.getSerialNumber().equalsIgnoreCase(EncString.getSensitiveData(argSerialNumber))) {
                        found = transferItem;
                        found.setItem(argItem);
                        break;
                    }
                }
            }
        }

        // We now search the actual source location of the transaction
        if (found == null) {
            String item = argItem.getItemId();
            // This scoped bucket must already be set, as PromptItemTransferSourceOp does. A null
            // bucket fails on the next call.
            IInventoryLocationBucket fromBucket = (IInventoryLocationBucket) getScopedValue(
                    ValueKeys.SELECTED_INVENTORY_SOURCE_LOCATION_BUCKET);

            List<InventoryItemTransferResult> availableItems =
                argModel.retrieveSourceItem(fromBucket.getLocationId(), fromBucket.getBucketId(), item);
            if (!availableItems.isEmpty()) {
                // We found an item, lets make sure this item exists in the list
                for (InventoryItemTransferResult transferItem : availableItems) {
                    if (transferItem.getItemId().equals(argItem.getItemId())) {
                        // we now need to verify if we have a serialized items
                        if (!argItem.getSerializedItem()) {
                            // A source row for a non-serialized item is refilled from the scanned
                            // item. Its current quantity is taken from the first source result.
                            found = transferItem;
                            found.setItem(argItem);
                            found.setItemId(argItem.getItemId());
                            found.setItemDescription(argItem.getDescription());
                            found.setSerializedItem(argItem.getSerializedItem());
                            found.setSerialNumber(EncString.getSensitiveData(argSerialNumber));
                            found.setCurrentQuantity(availableItems.get(0).getCurrentQuantity());
                            // The row is added to the model before returning, so later scans of
                            // the same item find it in the list search above.
                            argModel.addNewResult(found);
                            return found;
                        } else {
                            if (transferItem.getSerialNumber() != null &&
                                transferItem.getSerialNumber().equalsIgnoreCase(
                                    EncString.getSensitiveData(argSerialNumber))) {
                                // A serialized source row keeps its own fields. Only the scanned
                                // item is attached before it is added to the model.
                                found = transferItem;
                                found.setItem(argItem);
                                argModel.addNewResult(found);
                                return found;
                            }
                        }
                    }
                }
            }
        }

        return found;
    }

    /**
     * Handles duplicate serial response
     *
     * @return IOpResponse.
     */
    protected IOpResponse handleDuplicateSerial() {
        // The state is set before the prompt, so the next run takes the POST_ERROR_PROMPT branch
        // and ends the chain.
        setOpState(POST_ERROR_PROMPT);
        return HELPER.getPromptResponse("ITEM_TRANSFER_DUPLICATE_SERIAL");
    }

    /**
     * Handles item found response
     *
     * @return IOpResponse.
     */
    protected IOpResponse handleItemFound(InventoryItemTransferResult argFound) {
        // Later operations in the chain read the matched row from this scoped value.
        setScopedValue(ValueKeys.CURRENT_ITEM_TRANSFER_ITEM, argFound);
        return HELPER.completeResponse();
    }

    /**
     * Handles item not found response
     *
     * @return IOpResponse.
     */
    protected IOpResponse handleItemNotFound(IItem argItem, EncString argSerial) {
        IOpResponse response = null;
        boolean allowNotFound = _sysConfig.isItemNotInSourceTransferAllowed();

        // Cleared first, so a not-found flag left by an earlier item cannot carry over to this
        // one.
        clearScopedValue(ValueKeys.CURRENT_ITEM_TRANSFER_ITEM_NOT_FOUND);

        // Off by configuration: the item is rejected with a prompt. On: the item is added with
        // zero quantities.
        if (allowNotFound) {
            // Create an InventoryItemTransferResult for them to transfer
            InventoryItemTransferResult newItem = new InventoryItemTransferResult();
            newItem.setItemId(argItem.getItemId());
            newItem.setItemDescription(argItem.getDescription());
            newItem.setCurrentQuantity(BigDecimal.ZERO);
            newItem.setSerializedItem(argItem.getSerializedItem());
            newItem.setSerialNumber(EncString.getSensitiveData(argSerial));
            newItem.setItem(argItem);
            // Current and transfer quantities both start at zero. A quantity has to be entered
            // before this row moves anything.
            newItem.setTransferQuantity(BigDecimal.ZERO);

            IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
            InventoryItemTransferModel model =
                (InventoryItemTransferModel) sm.getModel(ModelKeys.INVENTORY_ITEM_TRANSFER, false);

            // Added to the transfer model, so a later scan of the same item finds it in the list
            // search.
            model.addNewResult(newItem);

            // Marks the row as not coming from the source, for the operations that follow.
            setScopedValue(ValueKeys.CURRENT_ITEM_TRANSFER_ITEM_NOT_FOUND, true);
            response = handleItemFound(newItem);

        } else {
            setOpState(POST_ERROR_PROMPT);
            // The item ID is passed as a literal argument to the not-found prompt text.
            IFormattable arg = _formattables.getLiteral(argItem.getItemId());
            response = HELPER.getPromptResponse("ITEM_TRANSFER_ITEM_NOT_FOUND", arg);
        }

        return response;
    }
}
