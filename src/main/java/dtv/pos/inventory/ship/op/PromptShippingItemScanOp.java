/*
 * Configures the generic item scan prompt for shipping documents by supplying the shipping prompt
 * key, list form, list model and header form.
 */
package dtv.pos.inventory.ship.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.inventory.op.PromptItemScanOp;

/**
 * Prompts an associate to add an item to a shipping document.
 */
public class PromptShippingItemScanOp
        extends PromptItemScanOp {
    @Override
    public String getDefaultPromptKey() {
        return "SHIPPING_ITEM_SCAN";
    }

    @Override
    protected String getListFormKey() {
        return "SHIPPING_DOCUMENT_LIST";
    }

    @Override
    protected ModelKey<? extends IListEditModel<Object>> getListModelKey() {
        return ModelKeys.SHIPPING_DOCUMENT;
    }

    @Override
    protected String getMessageFormKey() {
        return "SHIPPING_DOCUMENT_HEADER";
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // If the op's state is ERROR_MESSAGE_PROMPT when the initial state is handled, it returns
        // a silent error rather than handing over to the base class's scan prompt.
        if (this.getOpState() == ERROR_MESSAGE_PROMPT) {
            return HELPER.silentErrorResponse();
        }
        return super.handleInitialState(argEvent);
    }
}
