package dtv.pos.framework.security;

import dtv.data2.access.DataFactory;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.security.ISecondPromptSettings;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityLogModel;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.TypeSafeMapKey;
import dtv.util.crypto.EncString;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeFingerprint;
import dtv.xst.dao.hrs.IEmployeePassword;
import dtv.xst.daocommon.ISystemUser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import oracle.retail.xstore.passwd.IPasswordHasherSet;

/**
 * Authenticates employees (by employee id and the hash of their latest password, by card, or by
 * fingerprint) and keeps the state of the security processing. The id/password form and the
 * title of the security prompt may be set as bean properties.
 */
public class SecurityMgr implements ISecurityMgr {

    /** Request type bits of a login: authenticate, authorize and log in. */
    private static final byte LOGIN_REQUEST_TYPE = 1 | 2 | 4;

    @Inject
    private IPasswordHasherSet _passwordHasher;
    @Inject
    private StationState _stationState;
    @Inject
    private DefaultScope _defaultScope;
    @Inject
    private ILogBuilder _logBuilder;

    private final Map<String, Integer> _retryCounts = new ConcurrentHashMap<>();
    private volatile boolean _loginSuccessful;
    private volatile IFormattable _loginFailureMessage;
    private volatile String _loginFailureReasonCode;
    private volatile byte _requestType = LOGIN_REQUEST_TYPE;
    private volatile String _previouslyFailedUserId;
    private volatile int _challengingQuestionRetryCount;
    private volatile String _userIdPromptKey;
    private volatile String _userPasswordPromptKey;
    private volatile IFormattable _securityPromptMessage;
    private volatile IFormattable _securityPromptDescription;
    private String _userIdPasswordFormKey;
    private String _securityPromptTitleKey;

    @Override
    public ISystemUser authenticate(int argRetailLocationId, String argUserId, EncString argPassword,
            IHardwareType argEntryMethod, IEmployeeFingerprint argFingerprint) {
        _loginFailureReasonCode = null;
        String employeeId = (argFingerprint != null) ? argFingerprint.getEmployeeId() : argUserId;
        IEmployee employee = findEmployee(employeeId);
        if (employee == null) {
            return failed("INVALID_USER", "_loginInvalidUser");
        }
        if (employee.isLockedOut()) {
            return failed("LOCKED_OUT", "_loginLockedOut");
        }
        boolean keyed = argFingerprint == null && (argEntryMethod == null || argPassword != null);
        if (keyed && !passwordMatches(employee, argPassword)) {
            return failed("INVALID_PASSWORD", "_loginInvalidPassword");
        }
        return employee;
    }

    private IEmployee findEmployee(String argEmployeeId) {
        if (argEmployeeId == null || argEmployeeId.trim().isEmpty()) {
            return null;
        }
        EmployeeId id = new EmployeeId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setEmployeeId(argEmployeeId.trim());
        return DataFactory.getObjectByIdNoThrow(id);
    }

    private boolean passwordMatches(IEmployee argEmployee, EncString argPassword) {
        IEmployeePassword latest = null;
        for (IEmployeePassword p : argEmployee.getEmployeePasswords()) {
            if (latest == null || p.getSequence() > latest.getSequence()) {
                latest = p;
            }
        }
        if (latest == null || argPassword == null) {
            return false;
        }
        char[] secret = EncString.getSensitiveData(argPassword).toCharArray();
        boolean matches = _passwordHasher.verify(latest.getPassword(), secret);
        Arrays.fill(secret, '\0');
        return matches;
    }

    private ISystemUser failed(String argReasonCode, String argMessageKey) {
        _loginFailureReasonCode = argReasonCode;
        _loginFailureMessage = FormattableFactory.getInstance().getTranslatable(argMessageKey);
        return null;
    }

    @Override
    public boolean isAuthenticatedUser(ISystemUser argUser1, ISystemUser argUser2) {
        return argUser1 != null && argUser2 != null && argUser1.getOperatorId() == argUser2.getOperatorId();
    }

    @Override
    public boolean isCurrentUserDefault(ISystemUser argUser) {
        return argUser == null || argUser == DefaultSystemUser.INSTANCE;
    }

    @Override
    public void notifyUserLogin(ISystemUser argUser) {
        _loginFailureMessage = null;
        _loginFailureReasonCode = null;
        if (argUser != null && argUser.getOperatorParty() != null) {
            _retryCounts.remove(argUser.getOperatorParty().getEmployeeId());
        }
    }

    @Override
    public void logSecurityAction(boolean argSuccess) {
        String[] privileges = _defaultScope.getValue(ISecurityConstants.CURRENT_PRIVILEGES);
        ISecurityLogModel model = new SecurityLogModel(_stationState.getSystemUser(),
                _defaultScope.getValue(ISecurityConstants.CURRENT_ADDITIONAL_SECURITY_USER), _previouslyFailedUserId,
                (privileges == null) ? null : Arrays.asList(privileges),
                _defaultScope.getValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP), argSuccess);
        Map<TypeSafeMapKey<?>, Object> settings = new HashMap<>();
        settings.put(ISecurityLogModel.PROP_SECURITY_LOG_MODEL, model);
        _logBuilder.saveLogEntry(model, settings);
    }

    /** @return false: no privilege asks the logged in user to authenticate again */
    @Override
    public boolean isReAuthenticationRequired(String[] argPrivileges, ISystemUser argUser) {
        return false;
    }

    /** @return false: no privilege asks for a second user */
    @Override
    public boolean isSecondPromptRequireDifferentEmployee(String[] argPrivileges) {
        return false;
    }

    @Override
    public boolean isSecurityOverrideRequired(IAccessLevel argAccessLevel) {
        return argAccessLevel == AccessLevel.DENIED_OVERRIDABLE;
    }

    /** @return null: no privilege asks for a second user */
    @Override
    public ISecondPromptSettings getOverridePromptSettings() {
        return null;
    }

    /** @return null: overrides need no particular group */
    @Override
    public byte[] getOverridePromptGroupMembership() {
        return null;
    }

    @Override
    public boolean isPasswordExpired() {
        return "PASSWORD_EXPIRED".equals(_loginFailureReasonCode);
    }

    @Override
    public boolean isLoginSuccessful() {
        return _loginSuccessful;
    }

    @Override
    public void setLoginSuccessful(boolean argSuccessful) {
        _loginSuccessful = argSuccessful;
    }

    @Override
    public IFormattable getLoginFailureMessage() {
        return _loginFailureMessage;
    }

    @Override
    public void setLoginFailureMessage(IFormattable argMessage) {
        _loginFailureMessage = argMessage;
    }

    @Override
    public String getLoginFailureReasonCode() {
        return _loginFailureReasonCode;
    }

    @Override
    public void setLoginFailureReasonCode(String argReasonCode) {
        _loginFailureReasonCode = argReasonCode;
    }

    @Override
    public byte getRequestType() {
        return _requestType;
    }

    @Override
    public void setRequestType(byte argRequestType) {
        _requestType = argRequestType;
    }

    @Override
    public byte getLoginRequestType() {
        return LOGIN_REQUEST_TYPE;
    }

    @Override
    public int getRetryCount(String argUserId) {
        return (argUserId == null) ? 0 : _retryCounts.getOrDefault(argUserId, 0);
    }

    @Override
    public void incrementRetryCount(String argUserId) {
        if (argUserId != null) {
            _retryCounts.merge(argUserId, 1, Integer::sum);
        }
    }

    @Override
    public void resetRetryCount(String argUserId) {
        if (argUserId != null) {
            _retryCounts.remove(argUserId);
        }
    }

    @Override
    public String getPreviouslyFailedUserId() {
        return _previouslyFailedUserId;
    }

    @Override
    public void setPreviouslyFailedUserId(String argUserId) {
        _previouslyFailedUserId = argUserId;
    }

    @Override
    public int getChallengingQuestionRetryCount() {
        return _challengingQuestionRetryCount;
    }

    @Override
    public void setChallengingQuestionRetryCount(int argCount) {
        _challengingQuestionRetryCount = argCount;
    }

    @Override
    public String getUserIdPromptKey() {
        return _userIdPromptKey;
    }

    @Override
    public void setUserIdPromptKey(String argPromptKey) {
        _userIdPromptKey = argPromptKey;
    }

    @Override
    public String getUserPasswordPromptKey() {
        return _userPasswordPromptKey;
    }

    @Override
    public void setUserPasswordPromptKey(String argPromptKey) {
        _userPasswordPromptKey = argPromptKey;
    }

    @Override
    public String getUserIdPasswordFormKey() {
        return _userIdPasswordFormKey;
    }

    /** @param argFormKey the id and password form used instead of the usual one (bean property) */
    public void setUserIdPasswordFormKey(String argFormKey) {
        _userIdPasswordFormKey = argFormKey;
    }

    @Override
    public IFormattable getSecurityPromptMessage() {
        return _securityPromptMessage;
    }

    @Override
    public void setSecurityPromptMessage(IFormattable argMessage) {
        _securityPromptMessage = argMessage;
    }

    @Override
    public IFormattable getSecurityPromptDescription() {
        return _securityPromptDescription;
    }

    @Override
    public void setSecurityPromptDescription(IFormattable argDescription) {
        _securityPromptDescription = argDescription;
    }

    @Override
    public IFormattable getSecurityPromptTitle() {
        return (_securityPromptTitleKey == null) ? null
                : FormattableFactory.getInstance().getTranslatable(_securityPromptTitleKey);
    }

    /** @param argKey the translation key of the security prompt's title (bean property) */
    public void setSecurityPromptTitleKey(String argKey) {
        _securityPromptTitleKey = argKey;
    }
}
