package dtv.pos.inventory.count;

import dtv.event.IEventSource;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;
import dtv.xst.dao.itm.IItem;

/**
 * Matches an entered item against its corresponding line item on the current count sheet.
 */
public class MatchItemAgainstCountSheetOp extends Operation implements IEventSource {

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IStationModel stationModel = ((IModeController)_modeProvider.get()).getStationModel();
        InventoryCountMainEditModel mainModel =
            (InventoryCountMainEditModel)stationModel.getModel(ModelKeys.INVENTORY_COUNT_MAIN_MODEL);

        InventoryCountSheetEditModel sheetModel = mainModel.getCurrentSheetEditModel();
        IItem enteredItem = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);

        // Exact, case-sensitive match; the first hit is stored. With no match no line is in scope,
        // and the op still completes.
        clearScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT_SHEET_LINE);
        for (IInventoryCountSheetLineItem lineItem : sheetModel.getSheetLineItems()) {
            if (lineItem.getItemId().equals(enteredItem.getItemId())) {
                setScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT_SHEET_LINE, lineItem);
                // the quantity entered next goes to the selected line: the line of the item
                sheetModel.selectItem(lineItem);
                break;
            }
        }

        return HELPER.completeResponse();
    }

}
