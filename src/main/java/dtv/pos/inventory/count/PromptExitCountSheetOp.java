/*
 * Asks whether to save changes before leaving a count sheet. It is shown only when the current
 * sheet edit model reports changes and no answer is yet stored under ENTERED_YES. YES stores the
 * event's string data under ENTERED_YES and starts the save-changes chain, NO starts the main
 * inventory count chain, and any other action completes the op.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;

public class PromptExitCountSheetOp extends PromptYesNoOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Events that are not actions do not answer the question, so the op keeps waiting.
        if (!(argEvent instanceof IXstAction)) {
            return HELPER.waitResponse();
        }
        IXstActionKey key = ((IXstAction) argEvent).getActionKey();
        if (key == XstDataActionKey.YES) {
            // Once ENTERED_YES is stored, isOperationApplicable returns false on later runs, so
            // the question is not asked again while that value stays in scope.
            setScopedValue(ValueKeys.ENTERED_YES, (String) argEvent.getStringData());
            return HELPER.getStartChainResponse(OpChainKey.valueOf("INVENTORY_COUNT_SHEET_SAVE_CHANGES"));
        } else if (key == XstDataActionKey.NO) {
            return HELPER.getStartChainResponse(OpChainKey.valueOf("INVENTORY_COUNT_MAIN"));
        } else {
            return HELPER.completeResponse();
        }
    }
    
    @Override
    public boolean isOperationApplicable() {
        IStationModel stationModel = ((IModeController) _modeProvider.get()).getStationModel();
        String entered = (String) getScopedValue(ValueKeys.ENTERED_YES);
        InventoryCountMainEditModel model = (InventoryCountMainEditModel) stationModel
                .getModel(ModelKeys.INVENTORY_COUNT_MAIN_MODEL);
        InventoryCountSheetEditModel sheetModel = model.getCurrentSheetEditModel();
        Boolean changed = sheetModel.hasSheetChanged();
        // Example: a changed sheet with no stored answer shows the prompt; an unchanged sheet, or
        // one where an answer is already stored, skips it.
        if(changed && entered == null) {
            return true;
        }
        return false;
    }
}
