package dtv.pos.framework.security;

import dtv.pos.iframework.security.ISecondPromptSettings;

/**
 * Whether using a privilege asks a second employee to sign on after the user (or the overriding
 * user): the SECOND_PROMPT_SETTINGS of the privilege.
 */
public enum SecondPromptSettings implements ISecondPromptSettings {
    /** Nobody else is asked. */
    NO_PROMPT,
    /** A second employee signs on. */
    PROMPT;

    /**
     * @param argName a stored setting, or null
     * @return its settings; NO_PROMPT for none
     */
    public static SecondPromptSettings forName(String argName) {
        return (argName == null || argName.trim().isEmpty()) ? NO_PROMPT : valueOf(argName.trim().toUpperCase());
    }

    @Override
    public boolean isPrompt() {
        return this == PROMPT;
    }
}
