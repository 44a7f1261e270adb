/*
 * Puts the list selection back on the current sale line. handleOpExec reads the line from scope
 * and attaches a custom request to its complete response. That request's handleRequest later sets
 * the selection on the current list model of the mode controller's station model.
 */
package dtv.pos.pricing.discount;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.AbstractCustomOpRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Sets the line item selection back to whatever the current sale line is in
 * session.
 */
public class SelectLineItemForDiscountOp extends Operation {

    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // Read now, when the op runs, and held final so the anonymous request below can capture it
        // for later use.
        final ISaleReturnLineItem lineItem =
            (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        AbstractCustomOpRequest selectRequest = new AbstractCustomOpRequest() {

            private static final long serialVersionUID = 1L;

            @Override
            public void handleRequest(IXstEventListener listener) {

                // The mode controller is fetched when the request is handled, not when the op
                // runs.
                IModeController modeCtrl = _modeProvider.get();

                IStationModel sm = modeCtrl.getStationModel();
                sm.getCurrentListModel().setSelection(lineItem);
            }
        };

        // The selection request rides on the complete response instead of being done here, so it
        // is handled along with that response.
        IOpResponse response = HELPER.completeResponse();
        response.appendOpRequest(selectRequest);
        return response;
    }
}
