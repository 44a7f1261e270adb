package dtv.pos.inventory.storelayout;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.register.GetSelectedItemOp;
import dtv.xst.dao.inv.IInventoryCountSectionDetail;

/**
 * This class handles removing a particular section count detail from the current layout.
 * 
 */
public class RemoveSectionDetailOp extends GetSelectedItemOp {

    @Override
    public String getDefaultPromptKey() {
        return "STORE_LAYOUT_REMOVE_SECTION_DETAIL";
    }

    /**
     * Relies on handlePromptEvent having stored the selected detail first.
     * removeCountSectionDetail reads the detail's parent section, so a missing value fails there.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IInventoryCountSectionDetail countSecDetailItem =
                (IInventoryCountSectionDetail) getScopedValue(ValueKeys.SELECTED_STORE_LAYOUT_SECTION_DETAIL);
        IStationModel stationModel = ((IModeController) _modeProvider.get()).getStationModel();
        StoreLayoutMaintenanceModel model = (StoreLayoutMaintenanceModel) stationModel.getModel(ModelKeys.STORE_LAYOUT_MAINTENANCE_MODEL);

        // Remove the count section detail from the model.
        model.removeCountSectionDetail(countSecDetailItem);
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        Object selectedItem = getSelectedValue(argEvent);

        // verifies that the selected item is an instance of IInventoryCountSectionDetail, this should
        // never fail because only the section detail is selectable.
        if (selectedItem instanceof IInventoryCountSectionDetail) {
            IInventoryCountSectionDetail countSecDetailItem =
                    (IInventoryCountSectionDetail) selectedItem;
            // Stored so that handlePromptResponse can find this detail after the prompt.
            setScopedValue(ValueKeys.SELECTED_STORE_LAYOUT_SECTION_DETAIL, countSecDetailItem);
        }
        // Any other selection leaves the scoped value unchanged and is only passed on to the base
        // class.
        return super.handlePromptEvent(argEvent);
    }
}
