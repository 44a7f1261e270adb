package dtv.pos.iframework.op;

/**
 * A state of an op between two runs; its text ({@code toString()}) is its name.
 */
public interface IOpState {
    /** @return the name of the state */
    String getName();
}
