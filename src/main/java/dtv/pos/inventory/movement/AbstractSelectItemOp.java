/*
 * Operation that always completes. When the subclass's getItem returns an item, it also attaches a
 * custom request which, once handled, selects that item in the station's current list model
 * through UIServices.invoke. Subclasses only supply getItem.
 */
package dtv.pos.inventory.movement;

import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.AbstractCustomOpRequest;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.ui.UIServices;

/**
 * Operation which will select a given item in the current list model.
 * 
 */
public abstract class AbstractSelectItemOp extends Operation {

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = HELPER.completeResponse();

        if (getItem() != null) {
            // The item is captured in a final local so the deferred request selects the value seen
            // now, even if getItem would return something else later.
            final Object item = getItem();
            AbstractCustomOpRequest selectRequest = new AbstractCustomOpRequest() {
                private static final long serialVersionUID = 1L;

                @Override
                public void handleRequest(IXstEventListener argListener) {
                    UIServices.invoke(new Runnable() {

                        @Override
                        public void run() {
                            // The station model and its current list model are looked up when the
                            // runnable executes, not when the operation ran.
                            IStationModel sm = _modeProvider.get().getStationModel();
                            sm.getCurrentListModel().setSelection(item);
                        }

                    });
                }
            };
            // A null item appends no request, and the response simply completes.
            response.appendOpRequest(selectRequest);
        }
        return response;
    }

    /**
     * Returns the item to select in the current list model.
     */
    protected abstract Object getItem();
}
