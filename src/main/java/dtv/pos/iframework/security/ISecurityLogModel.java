package dtv.pos.iframework.security;

import dtv.util.TypeSafeMapKey;
import dtv.xst.daocommon.ISystemUser;

import java.util.List;

/**
 * What the security log records about a security action.
 */
public interface ISecurityLogModel {

    /** The setting of a log entry that carries its security log model. */
    TypeSafeMapKey<ISecurityLogModel> PROP_SECURITY_LOG_MODEL = new TypeSafeMapKey<>("SECURITY_LOG_MODEL");

    /** @return the user who overrode, or null */
    ISystemUser getOverridingUser();

    /** @return the user id that failed before, or null */
    String getPreviouslyFailedUserId();

    /** @return the privileges asked, or null */
    List<String> getPrivileges();

    /** @return the security step, or null */
    ProcessingStep getProcessingStep();

    /** @return true if the action succeeded */
    boolean getSuccess();

    /** @return the user logged in for the action, or null */
    ISystemUser getTempSystemUser();
}
