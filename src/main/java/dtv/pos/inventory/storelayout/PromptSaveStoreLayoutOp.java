package dtv.pos.inventory.storelayout;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.ui.model.IStationModel;

/**
 * Prompt operation to support save-changes flow in the store layout maintenance mode.
 * 
 */
public class PromptSaveStoreLayoutOp extends PromptYesNoOp {

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "STORE_LAYOUT_SAVE_CHANGES";
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {

        // Asks only when the layout has changed and nothing is stored in ENTERED_YES. The cancel
        // prompt stores a value there on Yes, so the save question is not asked a second time.
        IStationModel stationModel = _modeProvider.get().getStationModel();

        // Check the user's response to the prompt
        String entered = (String) getScopedValue(ValueKeys.ENTERED_YES);

        StoreLayoutMaintenanceModel model = (StoreLayoutMaintenanceModel) stationModel.getModel(ModelKeys.STORE_LAYOUT_MAINTENANCE_MODEL);
        Boolean changed = model.hasLayoutChanged();

        if (changed && entered == null) {
            return true;
        }
        else {
            return false;
        }

    }

}
