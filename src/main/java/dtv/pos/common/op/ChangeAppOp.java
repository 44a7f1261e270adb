/*
 * Switches the station to the application data stored under NEW_APP_DATA, then compares the
 * logged-in operator with the user stored under PREVIOUS_SYSTEM_USER in an injected default scope.
 * When both are the same operator, it completes without starting anything. Otherwise it attaches a
 * request to start the new application's user chain. The mode is set before that comparison, so
 * the mode change happens in both cases.
 */
package dtv.pos.common.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ApplicationData;
import dtv.pos.framework.StationController;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.RunChainRequest;
import dtv.pos.framework.scope.OperationDefaultScope;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * An op for changing applications.
 */
public class ChangeAppOp extends Operation {

    @Inject private Provider<OperationDefaultScope> _specialUse;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        //new mode in scope
        ApplicationData newAppData = (ApplicationData) getScopedValue(ValueKeys.NEW_APP_DATA);

        //User from login
        long newOperatorID = _stationState.getSystemUser().getOperatorId();

        //Set the current mode after users leaves a mode
        StationController.setCurrentMode(newAppData);
        ISystemUser previouslyLoggedInUser = null;

        OperationDefaultScope newAppScope = _specialUse.get();
        previouslyLoggedInUser =
                (ISystemUser) newAppScope.getValue(ValueKeys.PREVIOUS_SYSTEM_USER);
        // If the stored user and the current user have the same operator ID (for example both
        // 101), the user chain is skipped. If there is no stored user, the code always falls
        // through to the chain start.
        if (previouslyLoggedInUser != null
                && newOperatorID == previouslyLoggedInUser.getOperatorId()) {
            return HELPER.completeResponse();
        }

        //Start the user's mode
        final OpChainKey newUserOpChainKey = newAppData.getNewUserOpChainKey();
        // The chain request is typed START_NEW_APP and is routed through the current mode
        // controller's event router.
        final RunChainRequest req = new RunChainRequest(newUserOpChainKey, null,
                XstChainActionType.START_NEW_APP,
                ((IModeController) _modeProvider.get()).getEventRouter(), true);

        // The request is appended to a complete response instead of being returned by itself, so
        // this op finishes and carries the chain start out with it.
        IOpResponse response = HELPER.completeResponse();
        response.appendOpRequest(req);
        return response;
    }

}
