/*
 * Records which count sheet a later op should act on, storing it under
 * SELECTED_INVENTORY_COUNT_SHEET_RESULT. A sheet carried as the event's data is used first;
 * otherwise the first selected element of the main count model is used. With nothing selected it
 * shows a prompt and enters SHOWING_ERROR, so the next pass returns a silent error. Reversing the
 * op clears the stored sheet.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.List;

/**
 * Retrieves the {@link InventoryCountSheetResult} that can be actioned.  
 *
 */
public class GetCountSheetToActionOp extends Operation implements IReversibleOp {

    /**
     * Entered only after the no-selection prompt; any other non-null state falls through to a
     * plain complete response.
     */
    private final IOpState SHOWING_ERROR = new OpState("SHOWING_ERROR");

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = HELPER.completeResponse();

        // A null op state marks the first pass, before any prompt has been shown.
        if (getOpState() == null) {
            if (argEvent.getData() instanceof InventoryCountSheetResult) {
                InventoryCountSheetResult selectedSheet = (InventoryCountSheetResult) argEvent.getData();
                setScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEET_RESULT, selectedSheet);
            } else {
                IStationModel sm = _modeProvider.get().getStationModel();

                InventoryCountMainEditModel countModel =
                        (InventoryCountMainEditModel) sm.getModel(ModelKeys.INVENTORY_COUNT_MAIN_MODEL);
                List<Object> selected = countModel.getSelectedElements();

                // Shows the prompt and enters SHOWING_ERROR so that the next pass ends the chain
                // without reading the selection again.
                if (selected.isEmpty()) {
                    setOpState(SHOWING_ERROR);
                    response = HELPER.getPromptResponse("INVENTORY_COUNT_NO_SHEET_SELECTED");
                } else {
                    // With several elements selected only the first is used, and the cast requires
                    // the model to hold sheet results.
                    InventoryCountSheetResult selectedSheet = (InventoryCountSheetResult) selected.get(0);
                    setScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEET_RESULT, selectedSheet);
                }
            }
        } else if (getOpState().equals(SHOWING_ERROR)) {
            response = HELPER.silentErrorResponse();
        }
        return response;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * dtv.pos.iframework.op.IReversibleOp#handleOpReverse(dtv.pos.iframework
     * .event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Clearing the value on reverse keeps a backed-out selection from reaching ops that read
        // the key later.
        clearScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEET_RESULT);
        return HELPER.completeResponse();
    }
}
