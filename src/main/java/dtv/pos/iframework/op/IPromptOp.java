package dtv.pos.iframework.op;

/**
 * An op that asks the user with a prompt.
 */
public interface IPromptOp extends IOperation {

    /** @return the key of the prompt asked when none is configured */
    String getDefaultPromptKey();

    /**
     * Sets the key of the prompt asked.
     * @param argPromptKey the key
     */
    void setPromptKey(String argPromptKey);
}
