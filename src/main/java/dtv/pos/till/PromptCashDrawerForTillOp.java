/*
 * Lets the user pick a cash drawer while a till is issued, and attaches it to the session in
 * CURRENT_SESSION. The chosen drawer is used to create a session workstation for this register,
 * which is added to the session and handed to SessionManager. When no drawers exist, the same
 * happens with a null drawer id and no prompt. Reversing the op detaches the attached workstation
 * and starts the ROLLBACK_ISSUE_TILL chain.
 */
package dtv.pos.till;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompts the user to pick from the list of cash drawers.
 */
public class PromptCashDrawerForTillOp extends AbstractListPromptOp implements IReversibleOp {
    @Inject
    private SessionManager _sessionManager;

    @Inject
    private TillHelper _tillHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "CASH_DRAWER_FOR_TILL";
    }
    
    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
    	// Reversal relies on CURRENT_SESSION still holding the session that the forward step
    	// changed.
    	ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
    	ISessionWorkstation attachedSW = _tillHelper.getSessionWorkstation(session, true);
    	// If nothing is attached, only the rollback chain is started.
    	if (attachedSW != null) {
    		attachedSW.setAttached(false);
    	}
    	// The rest of the undo is left to the ROLLBACK_ISSUE_TILL chain.
    	return HELPER.getStartChainResponse(OpChainKey.valueOf("ROLLBACK_ISSUE_TILL"));
    }
    
    /**
     * {@inheritDoc}
     */
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Entries are the drawer id strings built in getPromptList.
        String cashDrawerId = argEvent.getData().toString();

        assignSessionWorkstation(cashDrawerId);

        return HELPER.completeResponse();
    }

    /**
     * Creates a session workstation using the passed in parameter argCashDrawerId and assigns the session workstation.
     *
     * @param argCashDrawerId the id of the cash drawer to associate with the session workstation.
     */
    protected void assignSessionWorkstation(String argCashDrawerId) {
        // Needs a non-null session in scope. The workstation is created for this register's
        // workstation id, then added to the session and set on SessionManager, in that order.
        ISession session = (ISession)getScopedValue(ValueKeys.CURRENT_SESSION);
        ISessionWorkstation sessionWorkstation = _tillHelper.createSessionWorkStation(session,
                _stationState.getWorkstationId(), argCashDrawerId);
        session.addSessionWorkstation(sessionWorkstation);
        _sessionManager.setSessionWorkstation(sessionWorkstation);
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
        // Sorted in place in String order, so "10" is listed before "2".
        Collections.sort(drawerIds, (argIdA, argIdB) -> argIdA.compareTo(argIdB));
        return drawerIds.toArray();
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        IOpResponse response = null;
        if (!_sessionManager.hasAnyCashDrawers()) {
            // With no drawers at all, the till is still attached, with a null drawer id, and the
            // prompt is skipped.
            assignSessionWorkstation(null);
            response = HELPER.completeResponse();
        }

        return response == null ? super.handleInitialState(argEvent) : response;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean showListIfOne() {
        return false;
    }
}
