package dtv.pos.iframework.validation;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;

/**
 * A validation result: passed, or failed with a message.
 */
public class SimpleValidationResult implements IValidationResult {

    /** The result of a rule that passed. */
    public static final IValidationResult SUCCESS = new SimpleValidationResult(true, null, null);

    private final boolean _valid;
    private final IFormattable _message;
    private final String _privilege;

    /**
     * @param argValid true if the rule passed
     * @param argMessage the message of a failure, or null
     * @param argPrivilege the privilege that may override a failure, or null
     */
    protected SimpleValidationResult(boolean argValid, IFormattable argMessage, String argPrivilege) {
        _valid = argValid;
        _message = argMessage;
        _privilege = argPrivilege;
    }

    /** @return the result of a rule that passed */
    public static IValidationResult getPassed() {
        return SUCCESS;
    }

    /**
     * @param argMessageKey the translation key (or text) of the message
     * @param argArgs the arguments of the message ({0}, {1}...): formattables, or values formatted by their type
     * @return a failure
     */
    public static IValidationResult getFailed(String argMessageKey, Object... argArgs) {
        FormattableFactory ff = FormattableFactory.getInstance();
        IFormattable[] args = new IFormattable[argArgs.length];
        for (int i = 0; i < argArgs.length; i++) {
            args[i] = (argArgs[i] instanceof IFormattable) ? (IFormattable) argArgs[i] : ff.getSimpleFormattable(argArgs[i]);
        }
        return getFailed(ff.getTranslatable(argMessageKey, args));
    }

    /**
     * @param argMessage the message
     * @return a failure
     */
    public static IValidationResult getFailed(IFormattable argMessage) {
        return new SimpleValidationResult(false, argMessage, null);
    }

    /** @return a failure without message */
    public static IValidationResult getFailed() {
        return getFailedNull();
    }

    /** @return a failure without message */
    public static IValidationResult getFailedNull() {
        return new SimpleValidationResult(false, null, null);
    }

    @Override
    public boolean isValid() {
        return _valid;
    }

    @Override
    public IFormattable getMessage() {
        return _message;
    }

    @Override
    public String getPrivilege() {
        return _privilege;
    }

    @Override
    public String toString() {
        return _valid ? "VALID" : "INVALID[" + _message + (_privilege == null ? "" : ", " + _privilege) + "]";
    }
}
