package dtv.i18n.condition;

/**
 * Tells whether an object meets a condition.
 */
public interface ICondition {
    /**
     * @param argObject the object
     * @return whether it meets the condition
     */
    boolean accept(Object argObject);
}
