/*
 * Two-step prompt for the current order's notes. The first step opens ORDER_EDIT_NOTES prefilled
 * with the existing notes and limited to 254 characters, and the second step stores the entered
 * text on the order.
 */
package dtv.pos.order;

import dtv.i18n.IFormattable;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.xom.IOrder;

import javax.inject.Inject;

public class EditOrderNotesOp extends AbstractPromptOp {

    @Inject
    private OrderMgr _orderMgr;

    public String getDefaultPromptKey() {
        return "ORDER_EDIT_NOTES";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        IOrder currentOrder = _orderMgr.getCurrentOrder();

        PromptOverrideProperties overrides = new PromptOverrideProperties();
        overrides.setDefaultValue(currentOrder.getNotes());
        overrides.setMaxCharacters(254);

        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        String notes = argEvent.getStringData();
        // The current order is looked up again here, so the notes go to whichever order is current
        // when the response arrives.
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        currentOrder.setNotes(notes);
        return HELPER.completeResponse();
    }
}
