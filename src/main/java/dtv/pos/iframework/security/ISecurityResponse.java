package dtv.pos.iframework.security;

import dtv.i18n.IFormattable;
import dtv.xst.daocommon.ISystemUser;

/**
 * The result of the security processing.
 */
public interface ISecurityResponse {

    /** @return true if the user was authenticated and authorized */
    boolean successful();

    /** @return the user who answered, or null */
    ISystemUser getSystemUser();

    /** @return why it failed, or null */
    IFormattable getFailureReason();
}
