/*
 * Lets the user choose one of the cash drawers still available to this workstation, and records
 * only its id under SCANNED_CASHDRAWER_ID without creating a session workstation. When no cash
 * drawers exist, the id is set to null and the op completes without a prompt. Drawer ids are
 * listed in sorted order.
 */
package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompts the user to pick from the list of cash drawers.
 */
public class PromptCashDrawerForTillModeOp extends AbstractListPromptOp {
    @Inject
    private SessionManager _sessionManager;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "CASH_DRAWER_FOR_TILL";
    }

    /**
     * {@inheritDoc}
     */
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The selected entry is a drawer id string, and its toString is that id; the event must
        // carry data.
        String cashDrawerId = argEvent.getData().toString();
        setScopedValue(ValueKeys.SCANNED_CASHDRAWER_ID, cashDrawerId);
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected String getEmptyListPromptKey() {
        return "NO_CASH_DRAWER_FOR_TILL";
    }

    /** {@inheritDoc} */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<String> drawerIds = _sessionManager.getAvailableCashDrawerIds(_stationState.getRetailLocationId(),
                _stationState.getWorkstationId());
        // Sorts in place in natural String order, so "10" comes before "2".
        Collections.sort(drawerIds, (argIdA, argIdB) -> argIdA.compareTo(argIdB));
        return drawerIds.toArray();
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        IOpResponse response = null;
        // With no drawers, the prompt is skipped and a null id is stored, which clears any id from
        // an earlier pass.
        if (!_sessionManager.hasAnyCashDrawers()) {
            setScopedValue(ValueKeys.SCANNED_CASHDRAWER_ID, null);
            response = HELPER.completeResponse();
        }

        // Only when drawers exist does the superclass run its normal list prompt.
        return response == null ? super.handleInitialState(argEvent) : response;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean showListIfOne() {
        return false;
    }
}
