package dtv.pos.till;

import dtv.hardware.IHardwareMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.types.SessionStatusCode;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Makes sure the current session has a starting count before continuing, for stores without till
 * accountability.
 */
@SuppressWarnings("serial")
public class ValidateRegisterBeginCountedOp extends AbstractPromptOp {
    private static final Logger _logger = LogManager.getLogger(ValidateRegisterBeginCountedOp.class);
    @Inject
    private SessionManager _sessionManager;
    @Inject
    private TillHelper _tillHelper;
    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private IHardwareMgr _hardwareMgr;

    /**
     * Get the default prompt key (used only when individual prompt text keys are not set)
     * @return String
     */
    public String getDefaultPromptKey() {
        return "REGISTER_MODE_PERFORM_STARTING_COUNT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Any answer to the prompt starts the starting count chain set.
        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("REGISTER_MODE_STARTING_COUNT_CHAIN_SET"));
    }

    /**
     * Applicable only when the store is not using Till Accountability
     * @return applicable operation
     */
    @Override
    public boolean isOperationApplicable() {
        return !_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability();
    }

    /**
     * Handle the initial state of the operation phase<br>
     * Validate that a beginning count has been performed for the current session. If a session has a beginning count,
     * we just exit the operation. If the session has not counted the drawer yet, we start the
     * REGISTER_MODE_STARTING_COUNT chain.
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        IOpResponse response = null;
        final ISession session = _sessionManager.getSession();
        if (session == null) {
            // No current session: fall back to the prompt handling of the base class.
            response = super.handleInitialState(argEvent);
        }
        else {
            // Published in scope so other operations reading CURRENT_SESSION see this session.
            setScopedValue(ValueKeys.CURRENT_SESSION, session);

            // Failure to set the active cash drawer is only logged, for example when the session
            // has no workstation record; the count check still runs.
            try {
                ISessionWorkstation sessionWorkstation = _tillHelper.getSessionWorkstation(session, true);
                _hardwareMgr.setActiveCashdrawer(sessionWorkstation.getCashDrawerId());
            }
            catch (Exception ex) {
                _logger.error("CAUGHT EXCEPTION", ex);
            }

            // Every status other than UNCOUNTED completes without starting a count.
            final SessionStatusCode statusCode = SessionStatusCode.valueOf(session.getStatusCode());
            // Check to see if the session has been counted at the beginning of the day.
            if (statusCode == SessionStatusCode.UNCOUNTED) {
                // Session hasn't been counted yet, invoke the Starting Count operation chain
                OpChainKey key = OpChainKey.valueOf("REGISTER_MODE_STARTING_COUNT");
                response = HELPER.getCompleteStackChainResponse(key);
            }
            else {
                // session has already been beginning counted by the time we get here, so we can exit the operation
                // synchronously.
                response = HELPER.completeResponse();
            }
        }

        return response;
    }
}
