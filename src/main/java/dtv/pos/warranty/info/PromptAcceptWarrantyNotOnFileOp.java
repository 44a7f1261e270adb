/*
 * Shows a prompt naming the entered warranty number when no current warranty was found for it;
 * answering No ends with a silent error.
 */
package dtv.pos.warranty.info;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Prompts the terminal user to accept a warranty that is not on file.
 *  Silent error response if selection "NO".
 */
public class PromptAcceptWarrantyNotOnFileOp extends AbstractPromptOp {
    public String getDefaultPromptKey() {
        return "ACCEPT_WARRANTY_NOT_ON_FILE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();

    }

    @Override
    public boolean isOperationApplicable() {
        // A non-null current warranty means the number is on file, so no prompt is needed.
        return getScopedValue(ValueKeys.CURRENT_WARRANTY) == null;
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The number shown is the one the user entered, read from scope rather than from a
        // looked-up warranty.
        String warrantyNbr = (String)getScopedValue(ValueKeys.ENTERED_WARRANTY_NUMBER);
        IFormattable arg = _formattables.getLiteral(warrantyNbr);
        return new IFormattable[] {arg};
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        if (argEvent.getActionKey().equals(XstDataActionKey.NO)) {
            return HELPER.silentErrorResponse();
        }
        // Only the No key is intercepted here; every other action key gets null.
        return null;
    }
}
