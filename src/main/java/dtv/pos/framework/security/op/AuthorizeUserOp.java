package dtv.pos.framework.security.op;

import dtv.pos.framework.op.Operation;
import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.ProcessingStep;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

/**
 * The authorization step of the security processing: the access level of the user for the
 * privileges asked. At OVERRIDE_AUTHORIZE it is the overriding user's, and only a granted level
 * passes; otherwise it is the logged in user's, and a level that another user may override also
 * passes (the override steps follow).
 */
public class AuthorizeUserOp extends Operation {

    @Inject
    private ISecurityMgr _securityMgr;
    @Inject
    private SecurityUtil _securityUtil;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        String[] privileges = getScopedValue(ISecurityConstants.CURRENT_PRIVILEGES);
        boolean override = getScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP) == ProcessingStep.OVERRIDE_AUTHORIZE;
        ISystemUser user = override ? getScopedValue(ISecurityConstants.CURRENT_ADDITIONAL_SECURITY_USER)
                : _stationState.getSystemUser();
        IAccessLevel level = _securityUtil.getAccessLevel(privileges, user);
        setScopedValue(ISecurityConstants.CURRENT_USER_ACCESS_LEVEL, level);
        _securityMgr.setLoginSuccessful(level.isGranted() || (!override && level == AccessLevel.DENIED_OVERRIDABLE));
        if (!_securityMgr.isLoginSuccessful()) {
            _securityMgr.setLoginFailureMessage(_formattables.getTranslatable("_securityAccessDenied"));
        }
        return HELPER.completeResponse();
    }
}
