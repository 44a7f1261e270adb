/*
 * Chooses the cancel prompt for an item transfer and routes the employee's answer to it. If the
 * station's current list model has entries that are not all voided, the prompt offers to save the
 * transfer; otherwise it offers a plain cancel. The answer then starts the save chain or the
 * configured rollback chain, or completes the operation. The rollback chain comes from
 * setParameter, and both the response handler and getRollbackChain read it.
 */
package dtv.pos.inventory.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.common.op.PromptConfiguredRollbackOp;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.movement.InventoryItemTransferModel;
import dtv.ui.model.ICombinedListModel;

/**
 * Prompt rollback operation specific to Item Transfer.
 * 
 * @see PromptConfiguredRollbackOp
 * 
 */
public class PromptConfiguredRollbackItemTransferOp extends PromptConfiguredRollbackOp {

    /**
     * Set only from the "RollbackChain" parameter and stays null until that parameter is given.
     */
    private OpChainKey rollbackChain_;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        ICombinedListModel<Object> stationModel = ((IModeController) _modeProvider.get()).getStationModel().getCurrentListModel();
        String promptKey = "CANCEL_ITEM_TRANSFER_SAVE";

        // Example: a non-empty InventoryItemTransferModel whose items are all voided gives
        // "CANCEL_ITEM_TRANSFER". A non-empty list of any other model type keeps the save key. A
        // null or empty list also gives the plain cancel key.
        if (stationModel != null && !stationModel.getModel().isEmpty()) {
            if (stationModel instanceof InventoryItemTransferModel && ((InventoryItemTransferModel) stationModel).allItemsVoided()) {
                promptKey = "CANCEL_ITEM_TRANSFER";
            }
        } else {
            promptKey = "CANCEL_ITEM_TRANSFER";
        }
        return promptKey;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Any event that is not an action leaves the prompt waiting.
        if (!(argEvent instanceof IXstAction)) {
            return HELPER.waitResponse(); //Not an action, don't care.
        }
        IXstActionKey actionKey = ((IXstAction) argEvent).getActionKey();
        ICombinedListModel<Object> stationModel = ((IModeController) _modeProvider.get()).getStationModel().getCurrentListModel();

        // This branches only on whether the list has entries, not on the voided check used to pick
        // the prompt key. With entries, YES saves, CANCEL completes and any other action rolls
        // back. With no entries, only YES rolls back.
        if (stationModel != null && !stationModel.getModel().isEmpty()) {
            if (actionKey == XstDataActionKey.YES) {
                // The entered text is stored under ENTERED_YES before the save chain starts.
                setScopedValue(ValueKeys.ENTERED_YES, argEvent.getStringData());
                return HELPER.getStartChainResponse(OpChainKey.valueOf("ITEM_TRANSFER_SAVE"));
            } else if (actionKey == XstDataActionKey.CANCEL) {
                return HELPER.completeResponse();
            }
            return HELPER.getStartChainResponse(rollbackChain_);
        } else {
            if (actionKey == XstDataActionKey.YES) {
                return HELPER.getStartChainResponse(rollbackChain_);
            }
            return HELPER.completeResponse();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched ignoring case, and any other parameter goes to the
        // superclass.
        if ("RollbackChain".equalsIgnoreCase(argName)) {
            rollbackChain_ = OpChainKey.valueOf(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected OpChainKey getRollbackChain() {
        return rollbackChain_;
    }
}
