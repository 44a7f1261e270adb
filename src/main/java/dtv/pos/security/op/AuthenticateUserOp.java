/*
 * Authenticates the entered user id, password, entry method and matched fingerprints through the
 * security manager, then narrows the result by the current security processing step and records
 * success or failure on that manager. A user with an expired password counts as not authenticated;
 * on the second prompt the excluded user and the required group can reject a valid user; on
 * reauthentication only the user already logged in passes. An expired password can still end as a
 * successful login, with the employee stored as SELECTED_EMPLOYEE_FOR_PASSWORD_CHANGE for
 * ForcePasswordChangeOp. The authenticated user is then stored according to the step, the attempt
 * is logged and matched fingerprints are cleared.
 */
package dtv.pos.security.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecondPromptSettings;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.ProcessingStep;
import dtv.util.ByteUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeFingerprint;
import dtv.xst.daocommon.ISystemUser;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Validates user password using security infrastructure.
 */
public class AuthenticateUserOp
    extends Operation {

    @Inject
    private ISecurityMgr _securityMgr;

    /**
     * Creates a new instance of this class.
     */
    public AuthenticateUserOp() {
    }

    /**
     * {@inheritDoc}
     */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Clearing both first means any failure message or reason code read later in this method
        // or by NotifyBadAuthenticationOp comes from this attempt, not an earlier one.
        _securityMgr.setLoginFailureMessage(null);
        _securityMgr.setLoginFailureReasonCode(null);

        // Reauthentication need is judged from the requested privileges and the user logged in at
        // the station before this attempt.
        String[] privileges = (String[]) getScopedValue(ISecurityConstants.CURRENT_PRIVILEGES);
        boolean isReauthReq =
                _securityMgr.isReAuthenticationRequired(privileges, _stationState.getSystemUser());

        ISystemUser authenticatingUser =
                _securityMgr.authenticate(_stationState.getRetailLocationId(),
                                          (String) getScopedValue(ISecurityConstants.ENTERED_USER_ID),
                                          (EncString) getScopedValue(ISecurityConstants.ENTERED_USER_PASSWORD),
                                          (IHardwareType) getScopedValue(ValueKeys.VALUE_ENTRY_METHOD),
                                          (IEmployeeFingerprint) getScopedValue(ValueKeys.CURRENT_MATCHED_FINGERPRINTS));
        // Authenticated means authenticate returned a user and the password is not expired; an
        // expired password sends a found user into the failure branch below.
        boolean isAuthenticated = authenticatingUser != null;
        isAuthenticated &= !_securityMgr.isPasswordExpired();

        ProcessingStep step =
                (ProcessingStep) getScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP);

        // Holds at most one user, the one who may not also answer the second prompt.
        List<ISystemUser> invalidUserList = new ArrayList<ISystemUser>();
        ISecondPromptSettings secondPromptSettings = _securityMgr.getOverridePromptSettings();
        if (_stationState.getSystemUser() != null
            && _securityMgr.isSecondPromptRequireDifferentEmployee(privileges)
            && secondPromptSettings != null && secondPromptSettings.isPrompt()) {
            // The excluded user is the additional security user if one is in scope, such as one
            // stored by an override step below, otherwise the station's logged-in user.
            if (step == ProcessingStep.SECOND_PROMPT) {
                if (getScopedValue(ISecurityConstants.CURRENT_ADDITIONAL_SECURITY_USER) != null) {
                    invalidUserList.add((ISystemUser) getScopedValue(ISecurityConstants.CURRENT_ADDITIONAL_SECURITY_USER));
                }
                else {
                    invalidUserList.add(_stationState.getSystemUser());
                }
            }
        }

        if (isAuthenticated) {
            for (ISystemUser invalidUser : invalidUserList) {
                // If the same operator answers the second prompt, the login fails with
                // _promptmsg11e naming that operator.
                if (invalidUser.getOperatorId() == authenticatingUser.getOperatorId()) {
                    _securityMgr.setLoginFailureMessage(getFailedMessage("_promptmsg11e",
                                                                         invalidUser));
                    isAuthenticated = false;
                    break;
                }
            }
        }

        // When a required group is set, a second-prompt user whose group membership bytes do not
        // compare equal fails with _promptmsg11f.
        byte[] requiredGroup = _securityMgr.getOverridePromptGroupMembership();

        if (isAuthenticated && requiredGroup != null && step == ProcessingStep.SECOND_PROMPT
            && !ByteUtils.compareBytes(requiredGroup, authenticatingUser.getGroupMembership())) {

            _securityMgr.setLoginFailureMessage(getFailedMessage("_promptmsg11f",
                                                                 authenticatingUser));
            isAuthenticated = false;
        }

        // On the reauthentication step success needs the same operator id as the station user; a
        // different valid user fails and is named in the message.
        if (isAuthenticated && isReauthReq && step == ProcessingStep.REAUTHENTICATE) {
            if (authenticatingUser.getOperatorId() == _stationState.getSystemUser().getOperatorId()) {
                _securityMgr.setLoginSuccessful(true);
            }
            else {
                _securityMgr.setLoginFailureMessage(getFailedMessage("securityReauthenticationFailed",
                                                                     authenticatingUser));
                _securityMgr.setLoginSuccessful(false);
            }
        }
        else if (!isAuthenticated) {
            // An expired password is handled apart from other failures: a different user during a
            // required reauthentication fails, otherwise success is decided by the group check
            // alone and the employee is selected for a password change.
            if ("PASSWORD_EXPIRED".equalsIgnoreCase(_securityMgr.getLoginFailureReasonCode())) {
                if (isReauthReq
                    && authenticatingUser.getOperatorId() != _stationState.getSystemUser().getOperatorId()) {
                    _securityMgr.setLoginFailureMessage(getFailedMessage("securityReauthenticationFailed",
                                                                         authenticatingUser));
                    _securityMgr.setLoginSuccessful(false);
                }
                else {
                    // For an expired password, the group check also covers override
                    // authentication. On a mismatch the message is set and the login is marked as
                    // failed.
                    if (requiredGroup != null
                        && (step == ProcessingStep.SECOND_PROMPT || step == ProcessingStep.OVERRIDE_AUTHENTICATE)
                        && !ByteUtils.compareBytes(requiredGroup,
                                                   authenticatingUser.getGroupMembership())) {

                        _securityMgr.setLoginFailureMessage(getFailedMessage("_promptmsg11f",
                                                                             authenticatingUser));
                        _securityMgr.setLoginSuccessful(false);
                    }
                    else {
                        _securityMgr.setLoginSuccessful(true);
                    }
                    setScopedValue(ValueKeys.SELECTED_EMPLOYEE_FOR_PASSWORD_CHANGE,
                                   (IEmployee) authenticatingUser);
                }
            }
            else {
                // Any failure other than an expired password.
                _securityMgr.setLoginSuccessful(false);
            }
        }
        else {
            // Reached only when isAuthenticated is true outside a reauthentication step.
            _securityMgr.setLoginSuccessful(isAuthenticated);
        }

        // Override and reauthentication store the user as the additional security user and the
        // second prompt stores it as the second prompt user, even on failure; only other steps
        // replace the station user, and only on success.
        if (step == ProcessingStep.OVERRIDE_AUTHENTICATE
            || step == ProcessingStep.REAUTHENTICATE) {
            setScopedValue(ISecurityConstants.CURRENT_ADDITIONAL_SECURITY_USER, authenticatingUser);
        }
        else if (step == ProcessingStep.SECOND_PROMPT) {
            setScopedValue(ISecurityConstants.CURRENT_SECOND_PROMPT_USER, authenticatingUser);
        }
        else if (_securityMgr.isLoginSuccessful()) {
            _stationState.setSystemUser(authenticatingUser);
            _securityMgr.notifyUserLogin(authenticatingUser);
        }

        _securityMgr.logSecurityAction(_securityMgr.isLoginSuccessful());

        // Fingerprints are cleared so a match is not reused by a later authentication.
        clearScopedValue(ValueKeys.CURRENT_MATCHED_FINGERPRINTS);

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Skipped once an employee is selected for a password change, as the expired-password
        // branch above does.
        return getScopedValue(ValueKeys.SELECTED_EMPLOYEE_FOR_PASSWORD_CHANGE) == null;
    }

    /**
     * Get a formattable representing the failed text
     * @param argMessageKey the translation key of the message
     * @param argUser the user whose employee id is shown in the message
     * @return the translated failure message
     */
    private IFormattable getFailedMessage(String argMessageKey, ISystemUser argUser) {
        // The user's employee id is inserted as a literal argument into the translated message.
        IFormattable employee = _formattables.getLiteral(argUser.getOperatorParty().getEmployeeId());
        return _formattables.getTranslatable(argMessageKey, new IFormattable[] { employee });
    }

}
