/*
 * Prompts for a user ID and then a password, checking the VIEW_TIMECARD privilege, and applies
 * only while the station is logged in as the default user. After authentication, the station user
 * supplies the preferred locale for the view output context; if login failed, that user is the
 * default user again.
 */
package dtv.pos.timeclock.timecard.op;

import dtv.i18n.IFormattable;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.common.PrivilegeType;
import dtv.pos.framework.security.AbstractLoginOp;
import dtv.pos.framework.security.DefaultSystemUser;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

import org.apache.commons.lang3.LocaleUtils;

/**
 * This operation prompts for a user ID and password to view an employee's timecard information
 */
public class PromptLogInToViewTimeCardOp extends AbstractLoginOp {

    @Inject private LocaleManager _localeManager;
    @Inject private ISecurityMgr _securityMgr;

    @Override
    public boolean isOperationApplicable() {
        return _securityMgr.isCurrentUserDefault(_stationState.getSystemUser());
    }

    @Override
    protected IFormattable getLoginDescription() {
        return null;
    }

    @Override
    protected boolean getOneStepAuthenticate() {
        // Authentication takes two separate prompts, user ID then password, each with its own
        // prompt key below.
        return false;
    }

    @Override
    protected String getPasswordPromptKey() {
        return "VIEW_TIMECARD_USER_PWD";
    }

    @Override
    protected PrivilegeType getPrivilegeType() {
        // The privilege is looked up by name, so the VIEW_TIMECARD constant must exist in
        // PrivilegeType.
        return PrivilegeType.valueOf("VIEW_TIMECARD");
    }

    @Override
    protected String getUserIdPromptKey() {
        return "VIEW_TIMECARD_USER_ID";
    }

    @Override
    protected IOpResponse handleCurrentUser(IXstEvent argEvent) {
        //In case the login failed, we fall back to the default system user
        if (!_securityMgr.isLoginSuccessful()) {
            _stationState.setSystemUser(DefaultSystemUser.INSTANCE);
        }
        //Calling super to perform any application specific stuff
        IOpResponse response = super.handleCurrentUser(argEvent);
        ISystemUser user = _stationState.getSystemUser();
        // The locale comes from whichever user is current after super returns, so a failed login
        // switches the view to the default user's preferred locale.
        _localeManager.setLocale(LocaleUtils.toLocale(user.getPreferredLocale()), OutputContextType.VIEW);

        return response;
    }
}
