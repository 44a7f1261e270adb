package dtv.pos.iframework.op;

import dtv.pos.iframework.event.IXstEvent;

/**
 * A step of an op chain.
 */
public interface IOperation {

    /** @return true if the op is to run at this point */
    boolean isOperationApplicable();

    /**
     * Runs the op.
     * @param argEvent the event that reached the op, or null
     * @return the answer
     */
    IOpResponse handleOpExec(IXstEvent argEvent);

    /**
     * Sets a parameter of the configuration.
     * @param argName the name
     * @param argValue the value
     */
    void setParameter(String argName, String argValue);

}
