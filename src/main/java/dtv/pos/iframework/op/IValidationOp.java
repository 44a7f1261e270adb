package dtv.pos.iframework.op;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.validation.IValidationRule;

import java.util.List;

/**
 * An op that checks the user's input with validation rules.
 */
public interface IValidationOp {

    /** @return the rules */
    List<IValidationRule> getValidationRules();

    /**
     * Sets the rules.
     * @param argRules the rules
     */
    void setValidationRules(List<IValidationRule> argRules);

    /**
     * Applies the rules.
     * @param argEvent the event with the input
     * @param argFailedPrompt the prompt shown when a rule fails
     * @return the answer
     */
    IOpResponse runValidationCheck(IXstEvent argEvent, String argFailedPrompt);
}
