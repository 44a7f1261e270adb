package dtv.pos.warranty;

/**
 * A state of a warranty.
 */
public interface IWarrantyStatusType {

    /** @return the state's code */
    String getName();

    /** @return whether a warranty in this state is closed */
    boolean isClosed();
}
