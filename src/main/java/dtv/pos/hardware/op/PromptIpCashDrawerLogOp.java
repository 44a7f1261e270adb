/*
 * Asks about the log of the cash drawer held in SELECTED_CASHDRAWER and labels it as "id -
 * description". A NO action ends the operation with a silent error response. Any other event
 * completes it.
 */
package dtv.pos.hardware.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

/**
 * Prompts the user about the log of the selected IP cash drawer; a NO answer ends with a silent error.
 */
public class PromptIpCashDrawerLogOp extends AbstractPromptOp {

    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.op.IPropertyDefaults#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "GET_LOG_PROMPT";
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IOpResponse response = null;
        // The instanceof test lets non-action events reach the complete response instead of
        // failing the cast.
        if (argEvent instanceof IXstAction
                && ((IXstAction) argEvent).getActionKey().equals(XstDataActionKey.NO)) {
            response = HELPER.silentErrorResponse();
        }
        // A null response means the answer was not NO, so the operation completes normally.
        return response == null ? HELPER.completeResponse() : response;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.PromptOp#getPromptArgs(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // SELECTED_CASHDRAWER must be set before this prompt is built.
        IIpCashDrawerDevice device = getScopedValue(ValueKeys.SELECTED_CASHDRAWER);
        // For a drawer with ID "D1" and description "Front", the argument reads "D1 - Front".
        IFormattable msg = _formattables.getSimpleFormattable(device.getCashDrawerId() + " - "
                + device.getDescription());
        return new IFormattable[]{msg};
    }

}
