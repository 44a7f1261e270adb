/*
 * Begins an application mode change. It stores the current and target application data, the
 * initial security processing step and the logged-in user in scope, then runs the target
 * application's login chain. If either app data value is already in scope, a change is treated as
 * in progress and only the current chain is completed. Reversing the op restores the previous user
 * unless that user is the default one. It also clears both app data values so that a later change
 * is not blocked.
 */
package dtv.pos.common.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ApplicationData;
import dtv.pos.framework.appmanagement.ApplicationConfigHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.ProcessingStep;
import dtv.util.config.ParameterConfig;
import dtv.xst.daocommon.ISystemUser;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Starts an application mode change by setting the old and new application
 * data in scope for further mode change processes.
 */
public class SetupChangeAppOp extends Operation implements IReversibleOp {

    private static final Logger LOG = LogManager.getLogger(SetupChangeAppOp.class);

    private static final String APPLICATION_KEY = "ApplicationKey";

    @Inject
    private ISecurityMgr _securityMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ApplicationData oldAppDataInScope = (ApplicationData) getScopedValue(ValueKeys.OLD_APP_DATA);
        ApplicationData newAppDataInScope = (ApplicationData) getScopedValue(ValueKeys.NEW_APP_DATA);
        // Either value alone is enough to block a new attempt, so a half-finished change keeps
        // blocking until the values are cleared, as handleOpReverse does.
        if (oldAppDataInScope != null || newAppDataInScope != null) {
            final String warning = "OldAppData and NewAppData already are in scope. "
                    + "Someone was already in the process of changing application modes, "
                    + "so this attempt is ending now.";
            LOG.warn(warning);
            return HELPER.completeCurrentChainResponse();
        }
        //Old mode
        ApplicationData oldAppData = ((IModeController) _modeProvider.get()).getModeData();
        //New mode;
        Object newAppKey = null;
        // The target key comes only from an action event's ApplicationKey parameter. The name is
        // matched case-insensitively and the first match wins. For any other event, or when the
        // parameter is absent, null is passed to the lookup.
        if (argEvent instanceof IXstAction) {
            List<ParameterConfig> configs = ((IXstAction) argEvent).getParameters();
            if (configs != null) {
                for (ParameterConfig config : configs) {
                    if (APPLICATION_KEY.equalsIgnoreCase(config.getName())) {
                        newAppKey = config.getParamValue();
                        break;
                    }
                }
            }
        }
        ApplicationData newAppData =
                ApplicationConfigHelper.getInstance().getApplicationData(newAppKey);
        setScopedValue(ValueKeys.OLD_APP_DATA, oldAppData);
        setScopedValue(ValueKeys.NEW_APP_DATA, newAppData);
        setScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP,
                ProcessingStep.INITIAL_STEP);

        // The user saved here is the one handleOpReverse restores.
        setScopedValue(ValueKeys.PREVIOUS_SYSTEM_USER, _stationState.getSystemUser());
        // clear the receipts stack as we are starting a new app
        clearScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);
        // The security manager is switched to its login request type before the login chain is
        // run.
        _securityMgr.setRequestType(_securityMgr.getLoginRequestType());
        final OpChainKey loginOpChainKey = newAppData.getLoginOpChainKey();
        // newAppData is used without a null check, so the lookup must return data for the key it
        // was given.
        return HELPER.getCompleteStackChainResponse(loginOpChainKey);
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        ISystemUser prevUser = (ISystemUser) getScopedValue(ValueKeys.PREVIOUS_SYSTEM_USER);
        if (prevUser != null) {
            // restore the previously logged in user and notify the security manager
            if (!_securityMgr.isCurrentUserDefault(prevUser)) {
                _stationState.setSystemUser(prevUser);
                _securityMgr.notifyUserLogin(prevUser);
            }

        }
        // Clearing both keys reopens the guard at the start of handleOpExec.
        clearScopedValue(ValueKeys.OLD_APP_DATA);
        clearScopedValue(ValueKeys.NEW_APP_DATA);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isApplicableToReverse() {
        // Returning true marks this op as one that can be reversed through handleOpReverse.
        return true;
    }

}
