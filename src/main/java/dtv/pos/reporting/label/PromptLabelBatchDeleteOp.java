/*
 * Shows a notice naming the entered batch, with the batch name as its one argument. A NO action
 * backs up, and every other response, including a non-action event, completes.
 */
package dtv.pos.reporting.label;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Notification of batch deletion.
 */
public class PromptLabelBatchDeleteOp extends AbstractPromptOp {

    public String getDefaultPromptKey() {
        return "DELETE_BATCH_NOTIFY";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IOpResponse response = null;
        // The response stays null unless the event is an action with the NO key, and the ternary
        // turns that null into a completion.
        if (argEvent instanceof IXstAction) {
            if (((IXstAction) argEvent).getActionKey().equals(XstDataActionKey.NO)) {
                response = HELPER.getBackupResponse();
            }
        }
        return (response == null) ? HELPER.completeResponse() : response;
    }

    @SuppressWarnings("PMD.LongVariable")
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The scoped batch name is cast to String, so it must have been stored as one.
        return new IFormattable[] { _formattables.getSimpleFormattable((String) getScopedValue(
                ValueKeys.ENTERED_BATCH_NAME)) };
    }
}
