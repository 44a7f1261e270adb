/*
 * Yes/no confirmation asking whether to save the current label list as a batch. It applies only
 * when the station's label selection model holds at least one item and system configuration allows
 * the batch-save prompt; getModel reads that model from the station model on each call.
 */
package dtv.pos.reporting.label;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.ui.model.IStationModel;

import javax.inject.Inject;

public class PromptSaveBatchOp extends PromptYesNoOp{
    @Inject
    private SysConfigAccessor _sysConfig;

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "CONFIRM_SAVE_BATCH";
    }


    @Override
    public boolean isOperationApplicable() {
        // An empty list skips the prompt even when configuration allows it.
        return (getModel().getItems().size() > 0) && (_sysConfig.allowBatchSavePrompt());
    }

    protected LabelSelectionListModel getModel() {
         IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
         return (LabelSelectionListModel) sm.getModel(ModelKeys.ITEM_LABEL_SELECTION);
    }
}
