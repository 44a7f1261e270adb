/*
 * Removes the section held in scope from the shared store layout model and completes. The model
 * drops it from the displayed list and renumbers the rest; a section that was already stored is
 * also marked deleted, with its details, and kept aside so that a later save writes the removal.
 * Nothing is written to the database here.
 */
package dtv.pos.inventory.storelayout;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.inv.IInventoryCountSection;

/**
 * Removes the selected section from the StoreLayoutMaintenanceModel. Does not perform a commit.
 * 
 */
public class RemoveSectionOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The section must have been put in scope by an earlier selection step; this op does not
        // check it.
        IInventoryCountSection selectedSection =
                (IInventoryCountSection) getScopedValue(ValueKeys.SELECTED_STORE_LAYOUT_SECTION);
        IStationModel stationModel = ((IModeController) _modeProvider.get()).getStationModel();
        StoreLayoutMaintenanceModel model = (StoreLayoutMaintenanceModel) stationModel.getModel(ModelKeys.STORE_LAYOUT_MAINTENANCE_MODEL);

        // Remove the selected section from the model.
        model.removeCountSection(selectedSection);
        return HELPER.completeResponse();
    }
}
