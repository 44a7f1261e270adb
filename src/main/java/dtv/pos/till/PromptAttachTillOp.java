/*
 * Asks whether to attach the current operator's till to this register, but only at stores that use
 * till accountability. When the prompt event arrives, it finds the operator's session at this
 * location and puts it into CURRENT_SESSION before the base class handles the event. Any prompt
 * response completes the op.
 */
package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tsn.ISession;

import javax.inject.Inject;

/**
 * Prompts the user to attach a till to a register.
 */
public class PromptAttachTillOp extends AbstractPromptOp {
    @Inject
    private SessionManager _sessionManager;

    @Inject
    private ILocationFactory _locationFactory;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "ATTACH_TILL_TO_REGISTER";
    }

    /**
     * {@inheritDoc}
     */
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // The store is found by the station's retail location id, and its accountability flag
        // decides whether the op runs at all.
        return _locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability();
    }


    /** {@inheritDoc} */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The session is looked up by the logged-in operator's id and the station's location, and
        // stored in scope before the superclass handles the event.
        ISession session = _sessionManager.findSessionForCurrentUser
                (_stationState.getSystemUser().getOperatorId(),
                        _stationState.getRetailLocationId());
        setScopedValue(ValueKeys.CURRENT_SESSION, session);
        return super.handlePromptEvent(argEvent);
    }
}
