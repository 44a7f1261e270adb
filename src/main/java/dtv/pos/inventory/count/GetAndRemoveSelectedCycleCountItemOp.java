/*
 * Removes the cycle count item picked at the removal prompt from the cycle count items model on
 * the station, then completes.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.ModelKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.register.GetSelectedItemOp;

public class GetAndRemoveSelectedCycleCountItemOp extends GetSelectedItemOp {

    @Override
    public String getDefaultPromptKey() {
        return "CYCLE_COUNT_ITEMS_REMOVE_ITEM";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IStationModel stationModel = _modeProvider.get().getStationModel();
        CycleCountItemsModel model =
                (CycleCountItemsModel) stationModel
                        .getModel(ModelKeys.CYCLE_COUNT_ITEMS_MODEL);

        // The cast requires the prompt's list entries to be ICountDetailData, because that object
        // is what the model removes.
        ICountDetailData selected = (ICountDetailData) getSelectedValue(argEvent);

        model.removeCycleCountItem(selected);

        return HELPER.completeResponse();
    }
}
