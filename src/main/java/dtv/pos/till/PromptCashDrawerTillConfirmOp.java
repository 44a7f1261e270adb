/*
 * Shows a confirmation for the selected IP cash drawer, with a prompt key that comes from the
 * PromptKey parameter. The arguments are the till id of the session using that drawer at this
 * store, the drawer id and the drawer description, in that order. Any response completes the op.
 */
package dtv.pos.till;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.tsn.ISession;

import javax.inject.Inject;

/**
 * Shows a confirmation prompt for the currently selected cash drawer and its till.
 */
public class PromptCashDrawerTillConfirmOp extends AbstractPromptOp {
    /**
     * The parameter name is matched case-insensitively in setParameter.
     */
    private static final String PROMPT_KEY = "PromptKey";

    private String _promptKey;

    @Inject
    private SessionManager _sessionMgr;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        // Returns the configured PromptKey, or null if the parameter was never set.
        return _promptKey;
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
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
        // SELECTED_CASHDRAWER must hold a device, and a session must exist for that drawer at this
        // location, because both are read without null checks.
        IIpCashDrawerDevice device = (IIpCashDrawerDevice) getScopedValue(ValueKeys.SELECTED_CASHDRAWER);
        ISession session = _sessionMgr.findSessionForCurrentCashDrawer(
                device.getCashDrawerId(), _stationState.getRetailLocationId());

        IFormattable tillId = _formattables.getLiteral(session.getTenderRepositoryId());
        IFormattable drawerId = _formattables.getLiteral(device.getCashDrawerId());
        // The ids are literals, while the description is built with getSimpleFormattable.
        IFormattable drawerDesc = _formattables.getSimpleFormattable(device.getDescription());
        return new IFormattable[] { tillId, drawerId, drawerDesc };
    }
}
