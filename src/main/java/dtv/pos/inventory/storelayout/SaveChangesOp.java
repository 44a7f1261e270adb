/*
 * Writes every change held in the shared store layout model to the database in one persist call,
 * then completes.
 */
package dtv.pos.inventory.storelayout;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;

/**
 * This class saves any layout changes made by the user.
 * 
 */
public class SaveChangesOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IStationModel st = ((IModeController) _modeProvider.get()).getStationModel();
        StoreLayoutMaintenanceModel model = (StoreLayoutMaintenanceModel) st.getModel(ModelKeys.STORE_LAYOUT_MAINTENANCE_MODEL);

        // Persist modified store layout items.
        DataFactory.makePersistent(model.getSectionsToPersist());
        return HELPER.completeResponse();
    }
}
