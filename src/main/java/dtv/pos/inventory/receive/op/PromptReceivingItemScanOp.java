/*
 * Adapts the inherited item scan prompt for receiving by supplying its prompt key, the carton list
 * form and model key, and the header message form. It also changes the initial step: when the op
 * is already in the error-message state, it returns a silent error instead of going through the
 * superclass's initial handling again.
 */
package dtv.pos.inventory.receive.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.inventory.op.PromptItemScanOp;

/**
 * Prompt for the carton.
 */
@SuppressWarnings({"PMD.LawOfDemeter"})
public class PromptReceivingItemScanOp extends PromptItemScanOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "RECEIVING_ITEM_SCAN";
    }

    @Override
    protected String getListFormKey() {
        return "RECEIVING_CARTON_LIST";
    }

    @Override
    protected ModelKey<? extends IListEditModel<Object>> getListModelKey() {
        return ModelKeys.RECEIVING_CARTON;
    }

    @Override
    protected String getMessageFormKey() {
        return "RECEIVING_CARTON_HEADER";
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // ERROR_MESSAGE_PROMPT is inherited; this check must run before delegating, or the scan
        // would start over.
        if (getOpState() == ERROR_MESSAGE_PROMPT) {
            return HELPER.silentErrorResponse();
        }

        return super.handleInitialState(argEvent);
    }
}
