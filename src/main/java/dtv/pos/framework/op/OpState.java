package dtv.pos.framework.op;

import dtv.pos.iframework.op.IOpState;

/**
 * A named op state. States are told apart by identity; the name is for reading.
 */
public class OpState implements IOpState {

    private final String _name;

    /**
     * @param argName the name of the state
     */
    public OpState(String argName) {
        _name = argName;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public String toString() {
        return _name;
    }
}
