package dtv.pos.iframework.validation;

/**
 * A check of the input or state before an op goes on.
 */
public interface IValidationRule {

    /** @return the result */
    IValidationResult validate();

    /**
     * Sets a parameter of the configuration.
     * @param argName the name
     * @param argValue the value
     */
    void setParameter(String argName, String argValue);
}
