/*
 * Item-scan prompt for cycle counts that adds the cycle count header and item list forms, both
 * bound to the station's CYCLE_COUNT_ITEMS_MODEL, to the inherited scan prompt. Once an item is
 * accepted, the scoped CURRENT_ITEM is wrapped as count detail data under
 * SELECTED_COUNT_DETAIL_DATA for later steps.
 */
package dtv.pos.inventory.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.inventory.op.PromptSimpleItemScanOp;
import dtv.xst.dao.itm.IItem;

/**
 * Scan and prompt for an item - without any matching.
 */
@SuppressWarnings("unused")
public class PromptCycleCountItemScanOp extends PromptSimpleItemScanOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "CYCLE_COUNT_ITEMS_ADD_ITEM";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        IOpResponse response = super.getPromptResponse(argEvent, argPromptKey, argPromptArgs);
        CycleCountItemsModel model = (CycleCountItemsModel) ((IModeController) _modeProvider.get()).getStationModel()
                .getModel(ModelKeys.CYCLE_COUNT_ITEMS_MODEL);

        IOpRequest headerRequest = new ShowFormRequest("CYCLE_COUNT_ITEMS_HEADER", model);
        IOpRequest listRequest = new ShowFormRequest("CYCLE_COUNT_ITEMS", model);

        // The order of these two inserts decides the order of the form requests in the response,
        // so keep it when adding or changing forms.
        response.insertOpRequest(listRequest);
        response.insertOpRequest(headerRequest);

        return response;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // Reads CURRENT_ITEM from scope and stores the wrapped detail before the superclass
        // handles the response, so the detail is set whatever that call returns.
        ICountDetailData itemDetail = new ItemCountDetailData(item);
        setScopedValue(ValueKeys.SELECTED_COUNT_DETAIL_DATA, itemDetail);
        return super.handlePromptResponse(argEvent);
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // When the op is re-entered while in ERROR_MESSAGE_PROMPT state, it ends with a silent
        // error instead of prompting again.
        if(getOpState() == ERROR_MESSAGE_PROMPT) {
            return HELPER.silentErrorResponse();
        }
        return super.handleInitialState(argEvent);
    }

}
