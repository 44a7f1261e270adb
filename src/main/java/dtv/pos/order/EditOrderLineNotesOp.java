/*
 * Two-step prompt for the notes on one order line detail, which must already be in scope under
 * CURRENT_ORDER_LINE_DETAIL. getPromptResponse opens the ORDER_EDIT_NOTES prompt prefilled with
 * the line's existing notes and limited to 254 characters. handlePromptResponse then writes the
 * entered text back to the same scoped detail.
 */
package dtv.pos.order;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.xom.IOrderLineDetail;

/**
 * Op for updating the notes on an order line.
 *
 */
public class EditOrderLineNotesOp extends AbstractPromptOp {

    public String getDefaultPromptKey() {
        return "ORDER_EDIT_NOTES";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        IOrderLineDetail orderLine = getScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL);

        PromptOverrideProperties overrides = new PromptOverrideProperties();
        overrides.setDefaultValue(orderLine.getNotes());
        overrides.setMaxCharacters(254);

        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The entered text replaces the existing notes exactly as typed.
        String notes = argEvent.getStringData();
        IOrderLineDetail orderLine = getScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL);
        orderLine.setNotes(notes);
        return HELPER.completeResponse();
    }
}
