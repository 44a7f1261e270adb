package dtv.pos.iframework.op;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.event.IXstEvent;

/**
 * An op that asks the user with a prompt.
 */
public interface IPromptOp extends IOperation, IValidationOp {

    /** @return the key of the prompt asked when none is configured */
    String getDefaultPromptKey();

    /**
     * Sets the key of the prompt asked.
     * @param argPromptKey the key
     */
    void setPromptKey(String argPromptKey);

    /**
     * Makes the response that shows the prompt.
     * @param argEvent the event of the run
     * @param argPromptKey the prompt
     * @param argPromptArgs the arguments of its texts
     * @return the response
     */
    IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs);

    /**
     * Handles the answer to the prompt.
     * @param argEvent the answer
     * @return the response
     */
    IOpResponse handlePromptResponse(IXstEvent argEvent);
}
