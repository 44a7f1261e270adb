/*
 * Prompts for an item to transfer through the inherited simple item scan. While that prompt is up,
 * it also brings up the transfer detail and header forms, both bound to the station's transfer
 * model. On entry in the error-message state, it ends with a silent error instead of prompting.
 */
package dtv.pos.inventory.movement;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.inventory.op.PromptSimpleItemScanOp;

public class PromptTransferItemScanOp
    extends PromptSimpleItemScanOp {

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "ITEM_TRANSFER_ITEM_SCAN";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        IOpResponse response = super.getPromptResponse(argEvent, argPromptKey, argPromptArgs);

        // Show the transfer detail and header forms
        IStationModel sm = _modeProvider.get().getStationModel();
        // The detail form becomes the primary form, the same key SetupItemTransferOp sets.
        sm.setPrimaryFormModelKey("INVENTORY_ITEM_TRANSFER_DETAIL");
        InventoryItemTransferModel model = sm.getModel(ModelKeys.INVENTORY_ITEM_TRANSFER, false);
        IOpRequest listReq = new ShowFormRequest("INVENTORY_ITEM_TRANSFER_DETAIL", model);
        IOpRequest headerReq = new ShowFormRequest("INVENTORY_ITEM_TRANSFER_HEADER", model);
        // Both form requests go into the response the parent built, so the forms are requested
        // along with the scan prompt.
        response.insertOpRequest(listReq);
        response.insertOpRequest(headerReq);

        return response;
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // In the error-message state the op ends with a silent error rather than showing the scan
        // prompt again.
        if (getOpState() == ERROR_MESSAGE_PROMPT) {
            return HELPER.silentErrorResponse();
        }
        return super.handleInitialState(argEvent);
    }
}
