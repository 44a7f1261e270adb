package dtv.pos.iframework.security;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.crypto.EncString;
import dtv.xst.dao.hrs.IEmployeeFingerprint;
import dtv.xst.daocommon.ISystemUser;

/**
 * Authenticates users and keeps the state of the security processing (what is asked, how it went).
 */
public interface ISecurityMgr {

    /**
     * Checks a user's id and password (or fingerprint).
     * @param argRetailLocationId the store
     * @param argUserId the user id entered
     * @param argPassword the password entered
     * @param argEntryMethod how the id was entered (keyboard, card...), or null
     * @param argFingerprint the fingerprint matched, or null
     * @return the user, or null if not authenticated
     */
    ISystemUser authenticate(int argRetailLocationId, String argUserId, EncString argPassword,
            IHardwareType argEntryMethod, IEmployeeFingerprint argFingerprint);

    /**
     * @param argUser1 a user
     * @param argUser2 another user
     * @return true if both are the same authenticated user
     */
    boolean isAuthenticatedUser(ISystemUser argUser1, ISystemUser argUser2);

    /**
     * @param argUser a user
     * @return true if it is the default user (nobody logged in)
     */
    boolean isCurrentUserDefault(ISystemUser argUser);

    /**
     * Tells that a user logged in.
     * @param argUser the user
     */
    void notifyUserLogin(ISystemUser argUser);

    /**
     * Writes the security log entry of the current security action.
     * @param argSuccess whether it succeeded
     */
    void logSecurityAction(boolean argSuccess);

    /**
     * @param argPrivileges privileges asked
     * @param argUser the logged in user
     * @return true if the privileges need the logged in user to authenticate again
     */
    boolean isReAuthenticationRequired(String[] argPrivileges, ISystemUser argUser);

    /**
     * @param argPrivileges privileges asked
     * @return true if the second prompt must be answered by another employee
     */
    boolean isSecondPromptRequireDifferentEmployee(String[] argPrivileges);

    /**
     * @param argAccessLevel the access level of the user
     * @return true if another user must override
     */
    boolean isSecurityOverrideRequired(IAccessLevel argAccessLevel);

    /** @return the second prompt settings of the privileges asked, or null */
    ISecondPromptSettings getOverridePromptSettings();

    /** @return the groups one of which the second user must be in, or null */
    byte[] getOverridePromptGroupMembership();

    /** @return true if the last authenticated user's password has expired */
    boolean isPasswordExpired();

    /** @return true if the last security action succeeded */
    boolean isLoginSuccessful();

    /** @param argSuccessful whether the last security action succeeded */
    void setLoginSuccessful(boolean argSuccessful);

    /** @return the message of the last failure, or null */
    IFormattable getLoginFailureMessage();

    /** @param argMessage the message of the last failure */
    void setLoginFailureMessage(IFormattable argMessage);

    /** @return the reason code of the last failure, or null */
    String getLoginFailureReasonCode();

    /** @param argReasonCode the reason code of the last failure */
    void setLoginFailureReasonCode(String argReasonCode);

    /** @return the request type bits (1 login, 2 authenticate, 4 authorize, 8 logout) */
    byte getRequestType();

    /** @param argRequestType the request type bits */
    void setRequestType(byte argRequestType);

    /** @return the request type bits of a login */
    byte getLoginRequestType();

    /**
     * @param argUserId a user id
     * @return the failed attempts of the user
     */
    int getRetryCount(String argUserId);

    /** @param argUserId a user id whose failed attempts grow by one */
    void incrementRetryCount(String argUserId);

    /** @param argUserId a user id whose failed attempts are cleared */
    void resetRetryCount(String argUserId);

    /** @return the user id that failed last, or null */
    String getPreviouslyFailedUserId();

    /** @param argUserId the user id that failed last */
    void setPreviouslyFailedUserId(String argUserId);

    /** @return the failed answers to the challenge questions */
    int getChallengingQuestionRetryCount();

    /** @param argCount the failed answers to the challenge questions */
    void setChallengingQuestionRetryCount(int argCount);

    /** @return the key of the user id prompt, or null for the usual one */
    String getUserIdPromptKey();

    /** @param argPromptKey the key of the user id prompt */
    void setUserIdPromptKey(String argPromptKey);

    /** @return the key of the password prompt, or null for the usual one */
    String getUserPasswordPromptKey();

    /** @param argPromptKey the key of the password prompt */
    void setUserPasswordPromptKey(String argPromptKey);

    /** @return the key of the id and password form, or null for the usual one */
    String getUserIdPasswordFormKey();

    /** @return the message of the security prompt, or null */
    IFormattable getSecurityPromptMessage();

    /** @param argMessage the message of the security prompt */
    void setSecurityPromptMessage(IFormattable argMessage);

    /** @return the description of the security prompt, or null */
    IFormattable getSecurityPromptDescription();

    /** @param argDescription the description of the security prompt */
    void setSecurityPromptDescription(IFormattable argDescription);

    /** @return the title of the security prompt, or null */
    IFormattable getSecurityPromptTitle();
}
