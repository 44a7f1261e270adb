/*
 * Stops an item from being added twice to the current count sheet. It runs in two passes. With no
 * op state, it looks for the entered item on the sheet; if found, it keeps that line, moves to
 * POST_ERROR_PROMPT and returns a prompt. When it runs again in that state, it selects the kept
 * line and ends with an error response. With no match, it completes so the add can go on.
 */
package dtv.pos.inventory.count;

import dtv.event.IEventSource;
import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;
import dtv.xst.dao.itm.IItem;

/**
 * Matches entered item to its line item on the current sheet for add count operations.
 */
public class MatchItemAgainstCountSheetForAddOp extends Operation implements IEventSource {

    private final IOpState POST_ERROR_PROMPT = new OpState("POST_ERROR_PROMPT");
    /**
     * Set on the first pass and read on the second pass, after the prompt; the POST_ERROR_PROMPT
     * state is only entered once this is non-null.
     */
    private IInventoryCountSheetLineItem _foundSheetLine = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;

        IStationModel stationModel = ((IModeController)_modeProvider.get()).getStationModel();
        InventoryCountMainEditModel mainModel = (InventoryCountMainEditModel)stationModel.getModel(
            ModelKeys.INVENTORY_COUNT_MAIN_MODEL);

        InventoryCountSheetEditModel sheetModel = mainModel.getCurrentSheetEditModel();

        if (getOpState() == null) {
            IItem enteredItem = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);
            for (IInventoryCountSheetLineItem lineItem : sheetModel.getSheetLineItems()) {
                // The match is exact and case-sensitive, unlike
                // InventoryCountUtils.findCountLineItem, which ignores case; only the first
                // matching line is kept.
                if (lineItem.getItemId().equals(enteredItem.getItemId())) {
                    _foundSheetLine = lineItem;
                    break;
                }
            }
            if (_foundSheetLine != null) {
                setOpState(POST_ERROR_PROMPT);

                IFormattable itemArg = _formattables.getLiteral(enteredItem.getItemId());
                // The page shown is the one stored on the line; addItemToCount sets it from the
                // item's position, so with 25 items per page the 26th item is on page 2.
                IFormattable pageArg = _formattables.getLiteral(_foundSheetLine.getPageNumber());

                response = HELPER.getPromptResponse(
                    InventoryCountUtils.INVENTORY_COUNT_ITEM_ALREADY_ON_SHEET_PROMPT,
                    new IFormattable[] {itemArg, pageArg});

                return response;
            } else {
                response = HELPER.completeResponse();
            }
        } else if (getOpState().equals(POST_ERROR_PROMPT)) {
            // Selecting the existing line leaves the user on the item that is already counted, and
            // the error response keeps the add from going on.
            sheetModel.selectItem(_foundSheetLine);
            response = HELPER.silentErrorResponse();
        }
        return response;
    }
}
