/*
 * Supplies what a POS login needs when the station has only the default user: a translated
 * description, the LOG_IN privilege, and the prompt keys for user id and password, with one-step
 * authentication turned off.
 */
package dtv.pos.framework.security.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.PrivilegeType;
import dtv.pos.framework.security.AbstractLoginOp;

/**
 * Logs a user into the POS when nobody is logged in: user id and password prompts, privilege
 * LOG_IN.
 */
public class PosLoginOp extends AbstractLoginOp {

    @Override
    public boolean isOperationApplicable() {
        // Checked against the user held by the station state at call time; nothing is cached.
        return _securityMgr.isCurrentUserDefault(_stationState.getSystemUser());
    }

    @Override
    protected IFormattable getLoginDescription() {
        return _formattables.getTranslatable("_loginDescription");
    }

    @Override
    protected boolean getOneStepAuthenticate() {
        return false;
    }

    @Override
    protected String getPasswordPromptKey() {
        return "LOGIN_USER_PWD";
    }

    @Override
    protected PrivilegeType getPrivilegeType() {
        return PrivilegeType.valueOf("LOG_IN");
    }

    @Override
    protected String getUserIdPromptKey() {
        return "LOGIN_USER_ID";
    }
}
