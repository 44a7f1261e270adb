/*
 * Authenticates an employee by looking them up by id (from the fingerprint if one is given, else
 * the typed id), rejecting locked-out employees, and checking the typed password against the hash
 * of their highest-sequence password. A failure records a reason code and a translated message and
 * returns null; an expired password records a reason but still returns the employee. Callers then
 * read the outcome through the getters. The volatile fields hold the state of one security
 * session, which the login ops set and clear around each prompt. Privilege queries resolve the
 * named privileges (often the CURRENT_PRIVILEGES scope value) through SecurityUtil and ignore any
 * that are not stored.
 */
package dtv.pos.framework.security;

import dtv.data2.access.DataFactory;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.security.ISecondPromptSettings;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityLogModel;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.TypeSafeMapKey;
import dtv.util.crypto.EncString;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeFingerprint;
import dtv.xst.dao.hrs.IEmployeePassword;
import dtv.xst.dao.sec.IPrivilege;
import dtv.xst.daocommon.ISystemUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import oracle.retail.xstore.passwd.IPasswordHasherSet;

/**
 * Authenticates employees (by employee id, typed or from a card, and the hash of their latest
 * password, or by fingerprint) and keeps the state of the security processing. A temporary password (set by
 * another employee) or one older than PasswordExpirationDays signs on with the reason
 * PASSWORD_EXPIRED, which leads to the password change. Re-authentication and the second prompt
 * of a privilege are the columns of its SEC_PRIVILEGE row. The id/password form and the
 * title of the security prompt may be set as bean properties.
 */
public class SecurityMgr implements ISecurityMgr {

    /** Request type bits of a login: authenticate, authorize and log in. */
    private static final byte LOGIN_REQUEST_TYPE = 1 | 2 | 4;

    /**
     * Checks a typed password against the stored hash of the employee's latest password.
     */
    @Inject
    private IPasswordHasherSet _passwordHasher;
    @Inject
    private StationState _stationState;
    @Inject
    private DefaultScope _defaultScope;
    @Inject
    private ILogBuilder _logBuilder;
    @Inject
    private SecurityUtil _securityUtil;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Failed attempts per employee id; an absent id counts as zero, and the concurrent map keeps
     * merge and remove atomic.
     */
    private final Map<String, Integer> _retryCounts = new ConcurrentHashMap<>();
    /**
     * Volatile so a value written on one thread is seen by the next read on another.
     */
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
    /**
     * Not volatile: set once as a bean property rather than during sign-on.
     */
    private String _userIdPasswordFormKey;
    private String _securityPromptTitleKey;

    @Override
    public ISystemUser authenticate(int argRetailLocationId, String argUserId, EncString argPassword,
            IHardwareType argEntryMethod, IEmployeeFingerprint argFingerprint) {
        // Cleared first so a PASSWORD_EXPIRED from an earlier attempt does not make
        // isPasswordExpired true for this one.
        _loginFailureReasonCode = null;
        // With a fingerprint, its employee id decides who signs on and the typed user id is
        // ignored.
        String employeeId = (argFingerprint != null) ? argFingerprint.getEmployeeId() : argUserId;
        IEmployee employee = findEmployee(employeeId);
        if (employee == null) {
            return failed("INVALID_USER", "_loginInvalidUser");
        }
        // Checked before the password, so a locked-out employee gets LOCKED_OUT even with the
        // right password.
        if (employee.isLockedOut()) {
            return failed("LOCKED_OUT", "_loginLockedOut");
        }
        // A fingerprint sign-on skips both the password check and the expiry check.
        if (argFingerprint == null && !passwordMatches(employee, argPassword)) {
            return failed("INVALID_PASSWORD", "_loginInvalidPassword");
        }
        // latestPassword is not null here, because passwordMatches returned true only when a
        // latest password exists.
        if (argFingerprint == null && isExpired(latestPassword(employee))) {
            // the employee comes back with the reason: the sign-on goes on to the password change
            failed("PASSWORD_EXPIRED", "_passwordExpiredMessage");
        }
        // Returned even when expired; the PASSWORD_EXPIRED reason tells the caller to go on to the
        // password change.
        return employee;
    }

    /* A password set by another employee (temporary) or older than PasswordExpirationDays. */
    private boolean isExpired(IEmployeePassword argPassword) {
        // A temporary password counts as expired whatever its age.
        if (argPassword.getTemporaryPassword()) {
            return true;
        }
        // Example: with 90 days, a password created on day 0 becomes expired once now is after day
        // 90; 0 or fewer days, or no create date, means it never expires by age.
        int days = _sysConfig.getPasswordExpirationDays();
        Date created = argPassword.getCreateDate();
        return days > 0 && created != null
                && DateUtils.dateAdd(CalendarField.DAY, days, created).before(DateUtils.getNewDate());
    }

    /**
     * Picks the password with the highest sequence; among equal sequences the first one met stays,
     * and an employee with no passwords gives null.
     */
    private static IEmployeePassword latestPassword(IEmployee argEmployee) {
        IEmployeePassword latest = null;
        for (IEmployeePassword p : argEmployee.getEmployeePasswords()) {
            if (latest == null || p.getSequence() > latest.getSequence()) {
                latest = p;
            }
        }
        return latest;
    }

    /**
     * A null or blank id never reaches the data lookup.
     */
    private IEmployee findEmployee(String argEmployeeId) {
        if (argEmployeeId == null || argEmployeeId.trim().isEmpty()) {
            return null;
        }
        EmployeeId id = new EmployeeId();
        // Employees are looked up in the configured organization, using the trimmed id.
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setEmployeeId(argEmployeeId.trim());
        // A null result here is reported by authenticate as INVALID_USER.
        return DataFactory.getObjectByIdNoThrow(id);
    }

    /* A blank password (null: an empty field) matches none. */
    private boolean passwordMatches(IEmployee argEmployee, EncString argPassword) {
        IEmployeePassword latest = latestPassword(argEmployee);
        if (latest == null || argPassword == null) {
            return false;
        }
        // The password is copied to a char array so that it can be zeroed right after the check.
        char[] secret = EncString.getSensitiveData(argPassword).toCharArray();
        boolean matches = _passwordHasher.verify(latest.getPassword(), secret);
        // Wiped whether the check passed or failed.
        Arrays.fill(secret, '\0');
        return matches;
    }

    /**
     * Always returns null so that authenticate can return its result directly; the message key is
     * translated at once.
     */
    private ISystemUser failed(String argReasonCode, String argMessageKey) {
        _loginFailureReasonCode = argReasonCode;
        _loginFailureMessage = FormattableFactory.getInstance().getTranslatable(argMessageKey);
        return null;
    }

    @Override
    public boolean isAuthenticatedUser(ISystemUser argUser1, ISystemUser argUser2) {
        // Two users are the same when their operator ids match; a null on either side is never the
        // same user.
        return argUser1 != null && argUser2 != null && argUser1.getOperatorId() == argUser2.getOperatorId();
    }

    @Override
    public boolean isCurrentUserDefault(ISystemUser argUser) {
        // A null user is treated the same as the default system user.
        return argUser == null || argUser == DefaultSystemUser.INSTANCE;
    }

    /** The user's failed attempts are forgotten; the reason of the sign-on (PASSWORD_EXPIRED) stays for the change. */
    @Override
    public void notifyUserLogin(ISystemUser argUser) {
        // Counts are keyed by the party's employee id, the same key the retry methods use; the
        // reason code is left as it is.
        if (argUser != null && argUser.getOperatorParty() != null) {
            _retryCounts.remove(argUser.getOperatorParty().getEmployeeId());
        }
    }

    @Override
    public void logSecurityAction(boolean argSuccess) {
        // Logs the current station user, the overriding user and the processing step from the
        // default scope, plus the last failed id.
        String[] privileges = _defaultScope.getValue(ISecurityConstants.CURRENT_PRIVILEGES);
        ISecurityLogModel model = new SecurityLogModel(_stationState.getSystemUser(),
                _defaultScope.getValue(ISecurityConstants.CURRENT_ADDITIONAL_SECURITY_USER), _previouslyFailedUserId,
                (privileges == null) ? null : Arrays.asList(privileges),
                _defaultScope.getValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP), argSuccess);
        // The model travels to the log builder under its own property key.
        Map<TypeSafeMapKey<?>, Object> settings = new HashMap<>();
        settings.put(ISecurityLogModel.PROP_SECURITY_LOG_MODEL, model);
        _logBuilder.saveLogEntry(model, settings);
    }

    /** @return true if a user is signed on and one of the privileges asks for the password again */
    @Override
    public boolean isReAuthenticationRequired(String[] argPrivileges, ISystemUser argUser) {
        // Nobody is signed on, so no password can be asked again.
        if (isCurrentUserDefault(argUser)) {
            return false;
        }
        // One stored privilege with the flag is enough; privilege types that are not stored are
        // skipped.
        return privileges(argPrivileges).stream().anyMatch(IPrivilege::getAuthenticationRequired);
    }

    /** @return true if one of the privileges asks for a second employee other than the first */
    @Override
    public boolean isSecondPromptRequireDifferentEmployee(String[] argPrivileges) {
        return privileges(argPrivileges).stream().anyMatch(IPrivilege::getSecondPromptReqDiffEmp);
    }

    @Override
    public boolean isSecurityOverrideRequired(IAccessLevel argAccessLevel) {
        // Only DENIED_OVERRIDABLE asks for an override; DENIED and GRANTED do not.
        return argAccessLevel == AccessLevel.DENIED_OVERRIDABLE;
    }

    /** @return the second prompt settings of the privileges asked: PROMPT if one asks, null if none is asked */
    @Override
    public ISecondPromptSettings getOverridePromptSettings() {
        // Privilege types that are not stored are dropped here, so if none of the asked privileges
        // is stored the result is null.
        List<IPrivilege> asked = privileges(_defaultScope.getValue(ISecurityConstants.CURRENT_PRIVILEGES));
        if (asked.isEmpty()) {
            return null;
        }
        // Example: asked privileges with settings NO_PROMPT and PROMPT give PROMPT; blank settings
        // count as NO_PROMPT; an unknown name makes valueOf throw IllegalArgumentException.
        return asked.stream().map(p -> SecondPromptSettings.forName(p.getSecondPromptSettings()))
                .filter(SecondPromptSettings::isPrompt).findFirst().orElse(SecondPromptSettings.NO_PROMPT);
    }

    /** @return the groups of the second prompt of the first privilege asked that names some, or null */
    @Override
    public byte[] getOverridePromptGroupMembership() {
        // Follows the order of CURRENT_PRIVILEGES; privileges with no second prompt groups are
        // passed over.
        return privileges(_defaultScope.getValue(ISecurityConstants.CURRENT_PRIVILEGES)).stream()
                .map(IPrivilege::getSecondPromptGroupMembership).filter(Objects::nonNull).findFirst().orElse(null);
    }

    /* The stored privileges among those named. */
    private List<IPrivilege> privileges(String[] argPrivileges) {
        // Keeps the order of the given names; a null array gives an empty list.
        List<IPrivilege> result = new ArrayList<>();
        if (argPrivileges != null) {
            for (String type : argPrivileges) {
                IPrivilege p = _securityUtil.getPrivilege(type);
                if (p != null) {
                    result.add(p);
                }
            }
        }
        return result;
    }

    @Override
    public boolean isPasswordExpired() {
        // True only while the last authenticate, or a caller of setLoginFailureReasonCode, left
        // this reason.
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
        // The bits 1, 2 and 4 combine to 7; this is also the initial request type.
        return LOGIN_REQUEST_TYPE;
    }

    @Override
    public int getRetryCount(String argUserId) {
        // A null id has no count and returns 0.
        return (argUserId == null) ? 0 : _retryCounts.getOrDefault(argUserId, 0);
    }

    @Override
    public void incrementRetryCount(String argUserId) {
        if (argUserId != null) {
            // The first failure stores 1, and each later failure adds 1.
            _retryCounts.merge(argUserId, 1, Integer::sum);
        }
    }

    @Override
    public void resetRetryCount(String argUserId) {
        if (argUserId != null) {
            // Removing the entry brings the count back to 0.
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
        // Translated on each call from the configured key; with no key the prompt has no title.
        return (_securityPromptTitleKey == null) ? null
                : FormattableFactory.getInstance().getTranslatable(_securityPromptTitleKey);
    }

    /** @param argKey the translation key of the security prompt's title (bean property) */
    public void setSecurityPromptTitleKey(String argKey) {
        _securityPromptTitleKey = argKey;
    }
}
