package dtv.pos.iframework.validation;

import dtv.i18n.IFormattable;

/**
 * The result of a validation rule.
 */
public interface IValidationResult {

    /** The result of a rule that passed. */
    IValidationResult SUCCESS = SimpleValidationResult.getPassed();

    /** @return true if the rule passed */
    boolean isValid();

    /** @return the message of a failed rule, or null */
    IFormattable getMessage();

    /** @return the privilege that may override a failure, or null */
    String getPrivilege();
}
