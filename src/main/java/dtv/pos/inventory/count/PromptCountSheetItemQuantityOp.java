/*
 * Quantity prompt for count sheet items that also observes item scans while it waits, so a scan
 * can pick the matching sheet line and propose its quantity plus one. handlePromptEvent resolves
 * the scanned id and stores it, and any matching line, in scope. handleDataAction stashes the
 * entered quantity in _itemQuantity and records the selected sheet line. handlePromptResponse then
 * either writes the quantity to the line and moves the selection, or, for a kit when kit
 * components are counted, shows the scaled component list and enters the KIT_COMPONENTS_EXPLODING
 * state. In that state the next event goes to handleKit, while a CANCEL_DETAIL_KIT action starts
 * the prompt over from the initial state.
 */
package dtv.pos.inventory.count;

import dtv.hardware.events.ItemScanEvent;
import dtv.hardware.types.InputType;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.kits.KitComponentDetailResult;
import dtv.pos.kits.KitUtils;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompt to enter in the quantity for a count sheet item scan event. If the count sheet line exists, adjust its
 * quantity to account for the scanned input.
 * 
 */
public class PromptCountSheetItemQuantityOp extends AbstractPromptOp implements IXstEventObserver {
    /**
     * Item input is the only observed event type, which lets a scan arrive while the quantity
     * prompt is showing.
     */
    private static final IXstEventType[] EVENTS = {InputType.INPUT_ITEM};
    private final IXstActionKey CANCEL_DETAIL_KIT = XstDataActionKey.valueOf("CANCEL_DETAIL_KIT");
    private final IOpState KIT_COMPONENTS_EXPLODING = new OpState("KIT_COMPONENTS_EXPLODING");
    /**
     * Set to a matched line's quantity plus one on a scan, or to the entered value on a data
     * action. The response step and the kit step read it.
     */
    private BigDecimal _itemQuantity = null;
    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private InventoryCountUtils _countUtils;

    @Override
    public String getDefaultPromptKey() {
        return "INVENTORY_COUNT_SHEET_ITEM_QUANTITY";
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();

        // The cancel action from the kit detail list is checked before the state test. Cancelling
        // while components are shown therefore clears the scanned id and line and starts over,
        // instead of applying the kit.
        if (argEvent instanceof IXstAction && ((IXstAction) argEvent).getActionKey() != null
                        && ((IXstAction) argEvent).getActionKey().equals(CANCEL_DETAIL_KIT)) {

            return handleInitialState(argEvent);

        }
        else if (state != null && state.equals(KIT_COMPONENTS_EXPLODING)) {

            // Once the kit list is showing, any other event confirms it and applies the component
            // quantities.
            return handleKit(argEvent);

        }

        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IInventoryCountSheetLineItem affectedLine = (IInventoryCountSheetLineItem) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT_SHEET_LINE);
        String scannedItemId = (String) getScopedValue(ValueKeys.ENTERED_ITEM_ID);
        IItem item = (affectedLine == null) ? null : ItemLocator.getLocator().lookupItem(affectedLine.getItemId());

        // Kit handling needs all four conditions. With no line in scope the item lookup is skipped
        // and the plain update path runs, which then changes no quantity.
        if (item != null && KitUtils.isKit(item) && _sysConfig.getInventoryKitComponents() && _itemQuantity != null) {

            setOpState(KIT_COMPONENTS_EXPLODING);

            List<KitComponentDetailResult> components = KitUtils.getComponentItemDetails(item, _transDateProvider);
            for (KitComponentDetailResult component : components) {
                // This uses the same truncating scaling as the kit confirmation prompt: 3
                // components per kit times an entered 2 gives 6.
                component.setQuantity(_itemQuantity.multiply(BigDecimal.valueOf(component.getQuantity()))
                                .intValue());
            }

            // Returns without completing, so the op stays in KIT_COMPONENTS_EXPLODING and
            // handleOpExec routes the next event to handleKit.
            return HELPER.getListPromptResponse("KIT_DETAIL", components.toArray());

        }
        else {

            updateCountSheetLineQuantity(_itemQuantity, affectedLine, scannedItemId);
        }

        // The op ends: the chain asks for the next item.
        return HELPER.completeResponse();
    }

    /**
     * Reaches the sheet being counted through the station model's main inventory count model. Each
     * step that reads or changes the sheet selection uses it.
     */
    protected InventoryCountSheetEditModel getCurrentSheetModel() {
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        InventoryCountMainEditModel mainModel = (InventoryCountMainEditModel) sm
                        .getModel(ModelKeys.INVENTORY_COUNT_MAIN_MODEL);
        InventoryCountSheetEditModel sheetModel = mainModel.getCurrentSheetEditModel();
        return sheetModel;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // Stash system entered item quantity data action for later use.
        _itemQuantity = getBigDecimal(argEvent);

        // Determine which sheet line item is currently selected
        InventoryCountSheetEditModel sheetModel = getCurrentSheetModel();
        List<Object> selectedItems = sheetModel.getSelectedElements();
        // With no selection, the line set by an earlier scan stays in scope; a selection replaces
        // it.
        if (selectedItems.size() > 0) {
            // There should be only one selected item.
            IInventoryCountSheetLineItem sheetLine = (IInventoryCountSheetLineItem) selectedItems.get(0);
            setScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT_SHEET_LINE, sheetLine);
        }

        return super.handleDataAction(argEvent);
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // Clears the scanned id and line, so values from a previous pass or a cancelled kit list
        // do not carry into this prompt.
        clearScopedValue(ValueKeys.ENTERED_ITEM_ID);
        clearScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT_SHEET_LINE);

        // After an error message prompt the op ends silently instead of showing the quantity
        // prompt again.
        if (getOpState() == ERROR_MESSAGE_PROMPT) {
            return HELPER.silentErrorResponse();
        }

        return super.handleInitialState(argEvent);
    }

    protected IOpResponse handleKit(IXstEvent argEvent) {
        IInventoryCountSheetLineItem affectedLine = (IInventoryCountSheetLineItem) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT_SHEET_LINE);
        // Depends on the line stored in scope by the scan or data action step before the kit list
        // was shown.
        IItem item = ItemLocator.getLocator().lookupItem(affectedLine.getItemId());

        InventoryCountSheetEditModel sheetModel = getCurrentSheetModel();

        // Passes the kit's component items, not the scaled detail results shown in the list,
        // together with the kit-level quantity.
        _countUtils.manageCountKitComponents(KitUtils.getComponentItems(item, _transDateProvider), _itemQuantity,
                        sheetModel);

        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        if (argEvent instanceof ItemScanEvent) {
            String scannedItemId = argEvent.getStringData();

            // Possibly retrieve real id for universal id.
            IItem item = ItemLocator.getLocator().lookupItem(scannedItemId);
            // When no item is found, the scanned text itself is kept as the item id.
            if (item != null) {
                scannedItemId = item.getItemId();
            }

            setScopedValue(ValueKeys.ENTERED_ITEM_ID, scannedItemId);

            // Search for item id in sheet lines; if found assign that as the default quantity
            InventoryCountSheetEditModel sheetModel = getCurrentSheetModel();
            IInventoryCountSheetLineItem lineItem = InventoryCountUtils.findCountLineItem(scannedItemId, sheetModel);

            if (lineItem != null) {
                setScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT_SHEET_LINE, lineItem);
                // A line with no quantity yet proposes 1, and a line already at 4 proposes 5, so
                // each scan of the same item adds one.
                _itemQuantity = (lineItem.getQuantity() == null ? BigDecimal.ONE : lineItem.getQuantity()
                                .add(BigDecimal.ONE));
            }
        }

        return super.handlePromptEvent(argEvent);
    }

    /**
     * Update line item count sheet prior to proceeding
     * 
     * @param argQuantity - The desired quantity to update the line or null.
     * @param argAffectedLine - The line item to update or null.
     * @param argScannedItemId - If the item was originally scanned, this is the item id that was scanned or null.
     */
    private void updateCountSheetLineQuantity(BigDecimal argQuantity,
                                              IInventoryCountSheetLineItem argAffectedLine,
                                              String argScannedItemId) {
        // Both values must be present; otherwise only the selection changes.
        if (argQuantity != null && argAffectedLine != null) {
            argAffectedLine.setQuantity(_itemQuantity);
        }

        // Select the updated line sheet next
        InventoryCountSheetEditModel sheetModel = getCurrentSheetModel();
        // After a scan the updated line is selected again so it stays in view. For a keyed
        // quantity with no scanned id, the selection moves on to the next line.
        if (argScannedItemId != null) {
            sheetModel.selectItem(argAffectedLine);
        }
        else {
            sheetModel.selectNextItem();
        }
    }
}
