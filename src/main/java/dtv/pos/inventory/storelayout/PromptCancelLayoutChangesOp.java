package dtv.pos.inventory.storelayout;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;

/**
 * PromptCancelLayoutChangesOp gives the user the opportunity to confirm the cancellation of
 * store layout changes.
 * 
 */
public class PromptCancelLayoutChangesOp extends PromptYesNoOp {

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "CANCEL_INVENTORY";
    }
    
    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.
     * IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        // Events that are not actions keep the prompt waiting.
        if (!(argEvent instanceof IXstAction)) {
            return HELPER.waitResponse();
        }
        IXstActionKey key = ((IXstAction) argEvent).getActionKey();

        // On Yes, the answer (the button's key: a button carries no data) is stored in ENTERED_YES before the save chain starts; the save
        // prompt reads it and skips asking again. On No, the cancel-inventory chain starts. Any
        // other action completes without starting either chain.
        if (key == XstDataActionKey.YES) {
            setScopedValue(ValueKeys.ENTERED_YES, String.valueOf(key));
            return HELPER.getStartChainResponse(OpChainKey.valueOf("STORE_LAYOUT_SAVE_CHANGES"));
        }
        else if (key == XstDataActionKey.NO) {
            return HELPER.getStartChainResponse(OpChainKey.valueOf("PROMPT_CANCEL_INVENTORY"));
        }
        return HELPER.completeResponse();
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        
        // Get the store layout maintenance model.
        IStationModel stationModel = _modeProvider.get().getStationModel();
        // The prompt appears only when the layout has changed; otherwise this op is skipped.
        StoreLayoutMaintenanceModel model = (StoreLayoutMaintenanceModel) stationModel.getModel(ModelKeys.STORE_LAYOUT_MAINTENANCE_MODEL);
        
        // Make sure the layout has changed before prompting about it.
        return model.hasLayoutChanged();

    }

}
