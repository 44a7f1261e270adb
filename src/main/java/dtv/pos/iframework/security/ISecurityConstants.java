package dtv.pos.iframework.security;

import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.crypto.EncString;
import dtv.xst.daocommon.ISystemUser;

/**
 * The scoped values of the security processing.
 */
public interface ISecurityConstants {

    /** The step the security processing is at. */
    ValueKey<ProcessingStep> CURRENT_SECURITY_PROCESSING_STEP =
            new ValueKey<>(ProcessingStep.class, "CURRENT_SECURITY_PROCESSING_STEP");
    /** The privileges asked. */
    ValueKey<String[]> CURRENT_PRIVILEGES = new ValueKey<>(String[].class, "CURRENT_PRIVILEGES");
    /** The access level of the user for the privileges asked. */
    ValueKey<IAccessLevel> CURRENT_USER_ACCESS_LEVEL = new ValueKey<>(IAccessLevel.class, "CURRENT_USER_ACCESS_LEVEL");
    /** The user id entered. */
    ValueKey<String> ENTERED_USER_ID = new ValueKey<>(String.class, "ENTERED_USER_ID");
    /** The password entered. */
    ValueKey<EncString> ENTERED_USER_PASSWORD = new ValueKey<>(EncString.class, "ENTERED_USER_PASSWORD");
    /** The user who overrode or re-authenticated. */
    ValueKey<ISystemUser> CURRENT_ADDITIONAL_SECURITY_USER =
            new ValueKey<>(ISystemUser.class, "CURRENT_ADDITIONAL_SECURITY_USER");
    /** The user who answered the second prompt. */
    ValueKey<ISystemUser> CURRENT_SECOND_PROMPT_USER = new ValueKey<>(ISystemUser.class, "CURRENT_SECOND_PROMPT_USER");
}
