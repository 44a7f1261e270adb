package dtv.pos.framework.security.op;

import dtv.pos.framework.op.Operation;
import dtv.pos.framework.security.DefaultSystemUser;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityMgr;

import javax.inject.Inject;

/**
 * Logs the user out of the station (the default system user takes the place); the logout step of
 * the security processing then counts as done.
 */
public class LogoutUserOp extends Operation {

    @Inject
    private ISecurityMgr _securityMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        _stationState.setSystemUser(DefaultSystemUser.INSTANCE);
        _securityMgr.setLoginSuccessful(true);
        return HELPER.completeResponse();
    }
}
