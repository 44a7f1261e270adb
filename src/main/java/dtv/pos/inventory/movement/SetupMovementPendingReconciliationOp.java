/*
 * Creates a pending movement list model from the factory and registers it with the station model
 * under the pending movement key. The pending item search, SetItemToReconcileOp and
 * UpdateReconciledStatusesOp look the model up under that key.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.ui.model.ListEditModelFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;

import javax.inject.Inject;

public class SetupMovementPendingReconciliationOp
    extends Operation {

    @Inject
    private ListEditModelFactory _listEditModelFactory;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        InventoryMovementPendingEditModel model = (InventoryMovementPendingEditModel) _listEditModelFactory.createListModel(ModelKeys.INVENTORY_MOVEMENT_PENDING);

        IStationModel sm = _modeProvider.get().getStationModel();
        // Unlike SetupItemTransferOp, this setup leaves the primary form key unchanged.
        sm.setListModel(ModelKeys.INVENTORY_MOVEMENT_PENDING, model);
        return HELPER.completeResponse();
    }
}
