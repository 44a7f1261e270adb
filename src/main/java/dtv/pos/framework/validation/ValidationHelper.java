package dtv.pos.framework.validation;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.IValidationRule;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Applies validation rules.
 */
public class ValidationHelper {

    private static final Logger logger_ = LogManager.getLogger(ValidationHelper.class);

    /**
     * Applies rules in order and stops at the first failure.
     * @param argEvent the event that brought the input (the rules read the scope)
     * @param argRules the rules, or null
     * @return the results
     */
    public IValidationResultList applyValidationRules(IXstEvent argEvent, List<IValidationRule> argRules) {
        return applyValidationRules(argEvent, argRules, true);
    }

    /**
     * Applies rules in order.
     * @param argEvent the event that brought the input (the rules read the scope)
     * @param argRules the rules, or null
     * @param argStopAtFailure true to stop at the first failure, false to apply every rule
     * @return the results
     */
    public IValidationResultList applyValidationRules(IXstEvent argEvent, List<IValidationRule> argRules,
            boolean argStopAtFailure) {
        IValidationResultList results = new ValidationResultList();
        if (argRules == null) {
            return results;
        }
        for (IValidationRule rule : argRules) {
            IValidationResult result = rule.validate();
            results.add(result);
            if (!result.isValid()) {
                logger_.debug("{} failed on {}: {}", rule.getClass().getSimpleName(), argEvent, result);
                if (argStopAtFailure) {
                    break;
                }
            }
        }
        return results;
    }
}
