package dtv.pos.till;

import dtv.hardware.IHardwareMgr;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import javax.inject.Inject;

@SuppressWarnings("serial")
public class ValidateEmployeeTillAttachedOp extends Operation {
    @Inject
    private SessionManager _sessionManager;
    @Inject
    private TillHelper _tillHelper;
    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private IHardwareMgr _hardwareMgr;
    /**
     * Prompt key used to show the till-already-attached message.
     */
    protected String ERROR_WITH_INFO = "ERROR_WITH_INFO";
    private final IOpState POST_NOTIFY = new OpState("POST_NOTIFY");

    /**
     * Determine if we should set the current session on the SessionManager based on the till we found attached, if we
     * need to perform another pre-validation operation (depending on the external configuration), or if we should take
     * no action and allow the employee through.
     */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Default outcome: complete, letting the employee through when no session is found for
        // them.
        IOpResponse response = HELPER.completeResponse();

        // Start without any session left in the session manager
        _sessionManager.clear();

        // remove this cashdrawer from the scope if it exists
        clearScopedValue(ValueKeys.SCANNED_CASHDRAWER_ID);
        clearScopedValue(ValueKeys.SCANNED_CASHDRAWER_DEVICE);

        // First look for a session workstation already linked to this operator.
        ISessionWorkstation sessionWkstn = _sessionManager.findSessionWorkstationForCurrentUser(
            _stationState.getSystemUser().getOperatorId());

        // With IP cash drawers the till can be found through the operator's session; it is kept
        // only if its drawer is networked.
        if ((sessionWkstn == null) && _hardwareMgr.areIpCashDrawersPresent()) {
            ISession session = _sessionManager.findSessionForCurrentUser(
                _stationState.getSystemUser().getOperatorId(), _stationState.getRetailLocationId());
            if (session != null) {
                sessionWkstn = _tillHelper.getSessionWorkstation(session, true);
                if ((sessionWkstn != null) && !IpCashDrawerUtil.isAttachedToNetworkedCashDrawer(
                    sessionWkstn.getCashDrawerId(), sessionWkstn.getRetailLocationId(),
                    sessionWkstn.getOrganizationId())) {
                    // the till is not attached to a networked cash drawer
                    sessionWkstn = null;
                }
            }
        }

        if (sessionWkstn != null) {
            // Load the session that owns the found workstation record and make both current.
            final ISession session = _tillHelper.getSessionBySessionId(sessionWkstn.getSessionId(),
                sessionWkstn.getRetailLocationId());

            _sessionManager.setSession(session);
            _sessionManager.setSessionWorkstation(sessionWkstn);
        }
        else {
            // Second lookup: the operator's session when the first pass found no usable
            // workstation record.
            final ISession session = _sessionManager.findSessionForCurrentUser(
                _stationState.getSystemUser().getOperatorId(), _stationState.getRetailLocationId());
            if (session != null) {
                final ISessionWorkstation currentSessionWkstn = _tillHelper.getSessionWorkstation(session, true);
                int currentWorkstationId = _stationState.getWorkstationId();

                if (currentSessionWkstn != null) {
                    // POST_NOTIFY is set when the "already attached" prompt is shown; coming back here in that
                    // state backs up instead of prompting again.
                    if (POST_NOTIFY.equals(getOpState())) {
                        setOpState(null);
                        return HELPER.getBackupResponse();
                    }

                    // A Till was found, there are two possibilities:
                    // The workstationId from the Till found is different than the workstationId from the current
                    // register.
                    if (currentWorkstationId != currentSessionWkstn.getWorkstationId()) {
                        // The prompt names the workstation that holds the till.
                        final IFormattable promptArg = _formattables.getLiteral(currentSessionWkstn.getWorkstationId());
                        final IFormattable message = _formattables.getSimpleFormattable("_attachTillAlreadyAttached",
                            new IFormattable[] {promptArg});
                        setOpState(POST_NOTIFY);
                        response = HELPER.getPromptResponse(ERROR_WITH_INFO, new IFormattable[] {message});
                    }
                    else {
                        // The till is already attached to this register: set the found session on the session
                        // manager and attach its session workstation.
                        _sessionManager.setSession(session);
                        _sessionManager.attachSessionWorkstation(currentSessionWkstn,
                            _stationState.getSystemUser().getOperatorId());
                    }
                }
                else if (ConfigurationMgr.getRollingCloseType().enabled()) {
                    // Rolling close enabled and no current session workstation.
                    // Start a till attach chain, only for sessions of the current business date.
                    if (session.getBusinessDate().equals(_stationState.getCurrentBusinessDate())) {
                        // A session from an earlier business date falls through to the default
                        // complete response.
                        response = HELPER.getCompleteStackChainResponse(OpChainKey
                            .valueOf("ATTACH_TILL_TO_WORKSTATION"));
                    }
                }
                else {
                    // Rolling close disabled so prompt for a till to attach
                    response = HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ATTACH_TILL_TO_WORKSTATION"));
                }
            }
        }

        // With no session found for the operator, the default complete response lets them through.
        return response;
    }

    @Override
    public boolean isOperationApplicable() {
        // Applies only to stores using till accountability.
        return _locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability();
    }
}
