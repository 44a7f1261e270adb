package dtv.pos.framework.ui.prompt;

/**
 * Gives the configured prompts.
 */
public interface IPromptFactory {

    /**
     * @param argPromptKey the prompt key
     * @return the prompt, or null when no such prompt is configured
     */
    IPrompt getPrompt(String argPromptKey);

    /**
     * @param argName the name of a configured data field
     * @return its properties, or null when there is no such data field
     */
    DataFieldProperties getDataFieldProperties(String argName);
}
