package dtv.pos.iframework.op;

import dtv.pos.iframework.event.IXstEvent;

/**
 * An op that undoes its work when the user backs up over it or the chain is rolled back.
 */
public interface IReversibleOp {

    /** @return true if the op is to be undone */
    boolean isApplicableToReverse();

    /**
     * Undoes the work of the op.
     * @param argEvent the event of the back up, or null
     * @return the answer
     */
    IOpResponse handleOpReverse(IXstEvent argEvent);
}
