package dtv.pos.inventory.count;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;

/**
 * Once validation passes, adds the {@link ICountDetailData} that the user is considering to the cycle count items
 * model and then continues with the default valid handling.
 */
public class ValidateDetailNotOnCycleCountOp extends ValidationWithoutPromptOp {

    @Override
    protected IOpResponse handleValid(IXstEvent argEvent) {
        IStationModel stationModel = _modeProvider.get().getStationModel();
        CycleCountItemsModel model = stationModel.getModel(ModelKeys.CYCLE_COUNT_ITEMS_MODEL);

        ICountDetailData countDetail = getScopedValue(ValueKeys.SELECTED_COUNT_DETAIL_DATA);
        // Runs only on the valid path, so the detail is added after validation passes. It is added
        // before the default valid handling continues.
        model.addCycleCountItem(countDetail);
        return super.handleValid(argEvent);
    }
}
