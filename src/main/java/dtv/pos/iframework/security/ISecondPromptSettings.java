package dtv.pos.iframework.security;

/**
 * Whether an override asks a second user.
 */
public interface ISecondPromptSettings {

    /** @return true if a second user is asked */
    boolean isPrompt();
}
