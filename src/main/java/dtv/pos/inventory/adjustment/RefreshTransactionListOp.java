/*
 * Refreshes the adjustment list shown on screen. It returns a completed response carrying a
 * request that, when handled, finds the adjustment list model in the station model and rebuilds
 * its rows through updateListItems inside UIServices.invoke.
 */
package dtv.pos.inventory.adjustment;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.AbstractCustomOpRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.ui.UIServices;

/**
 * This Operation refreshes the Transaction List.
 *
 */
public class RefreshTransactionListOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        AbstractCustomOpRequest refreshRequest = new AbstractCustomOpRequest() {
            private static final long serialVersionUID = 1L;

            @Override
            public void handleRequest(IXstEventListener listener) {
                UIServices.invoke(new Runnable() {
                    @Override
                    public void run() {

                        IStationModel sm =
                                ((IModeController) _modeProvider.get()).getStationModel();
                        // The model is fetched when the request runs, so the refresh acts on
                        // whatever adjustment model the station holds at that moment.
                        InventoryAdjustmentListEditModel em =
                                (InventoryAdjustmentListEditModel) sm.getModel(ModelKeys.INVENTORY_ADJUSTMENT);

                        em.updateListItems();
                    }
                });
            }
        };

        // The refresh request rides on the completed response rather than running inside
        // handleOpExec.
        IOpResponse response = HELPER.completeResponse();
        response.appendOpRequest(refreshRequest);
        return response;
    }
}
