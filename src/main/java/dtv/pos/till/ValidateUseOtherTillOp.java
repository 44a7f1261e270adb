package dtv.pos.till;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

/**
 * ValidateUseOtherTillOp validates whether the current employee has their own till session.
 */
public class ValidateUseOtherTillOp extends ValidationWithoutPromptOp {

    @Inject private SessionManager _sessionManager;
    @Inject private ILocationFactory _locationFactory;

    /**
     * operation will only be performed if the store uses till accountability and the current till session
     * is missing or belongs to another employee.
     *
     * @return applicable
     */
    public boolean isOperationApplicable() {
        ISystemUser currentUser = _stationState.getSystemUser();
        long currentPartyId = currentUser.getOperatorId();
        // A session is invalid when it is missing or when its employee party id differs from the
        // signed-in operator id. The op then applies only if the store also has till
        // accountability turned on; without that flag it never applies.
        ISession currentSession = _sessionManager.getSession();
        // true if there is no existing till session for employee that is currently signed in
        boolean invalidCurrentSession = (currentSession == null)
                || (currentSession != null && currentSession.getEmployeePartyId() != currentPartyId);

        // is only applicable if the till accountability flag is true for the store
        return _locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()
                && invalidCurrentSession;
    }

    /**
     * {@inheritDoc}
     * start operation chain to attach the signed in user's till
     */
    @Override
    protected IOpResponse handleAfterErrorMsgPrompt(IXstEvent argEvent) {
        // Instead of ending with the error alone, starts the chain that attaches the signed-in
        // user's till to this workstation.
        return  HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ATTACH_TILL_TO_WORKSTATION"));
    }
}
