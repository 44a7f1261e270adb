package dtv.pos.flight.validation;

import dtv.pos.framework.validation.AbstractValidationRule;

/**
 * Callers get rules by name rather than building them directly.
 */
public interface ValidationsFactory {
    /**
     * Will create a validation rule based on the name passed
     * @param valuesKey name of rule to create.
     * @return a validation rule
     */
    AbstractValidationRule getValidationRule(String valuesKey);
}
