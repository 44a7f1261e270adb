/*
 * Asks a yes/no question about the IP cash drawer in SELECTED_CASHDRAWER, with a prompt key that
 * comes from the PromptKey parameter. The prompt shows the drawer id and description. Only a NO
 * action gives the silent error response, and every other event completes the op.
 */
package dtv.pos.till;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

/**
 * Asks the user a yes/no question about the currently selected cash drawer; answering no fails silently.
 */
public class PromptCashDrawerTillQuestionOp extends AbstractPromptOp {
    /**
     * The parameter name is matched case-insensitively in setParameter.
     */
    private static final String PROMPT_KEY = "PromptKey";

    private String _promptKey;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        // Returns the configured PromptKey, or null if the parameter was never set.
        return _promptKey;
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IOpResponse response = null;

        // Only action events carry an action key; any other event falls through and completes.
        if (argEvent instanceof IXstAction) {
            // Only NO fails the op; YES and every other action key complete it.
            if (((IXstAction) argEvent).getActionKey().equals(XstDataActionKey.NO)) {
                response = HELPER.silentErrorResponse();
            }
        }

        // A null response means no NO action was seen, so the op completes.
        return (response == null) ? HELPER.completeResponse() : response;
    }

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, String argValue) {
        if (PROMPT_KEY.equalsIgnoreCase(argName)) {
            _promptKey = argValue;
        } else {
            // Other parameters are passed to the superclass.
            super.setParameter(argName, argValue);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // SELECTED_CASHDRAWER must hold a device, since its id and description are read directly;
        // the arguments are passed in the order id, then description.
        IIpCashDrawerDevice device = (IIpCashDrawerDevice) getScopedValue(ValueKeys.SELECTED_CASHDRAWER);
        IFormattable drawerId = _formattables.getLiteral(device.getCashDrawerId());
        IFormattable drawerDesc = _formattables.getSimpleFormattable(device.getDescription());
        return new IFormattable[]{drawerId, drawerDesc};
    }
}
