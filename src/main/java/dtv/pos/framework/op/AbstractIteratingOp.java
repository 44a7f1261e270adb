package dtv.pos.framework.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs once for each of a list of objects: each object is handed to {@link #handleObject}, by
 * default running the chain of the ChainKey parameter for it; the op runs again for the next
 * object when control comes back. Reversing the op reverses each object handled, last first.
 *
 * @param <T> the kind of object
 */
public abstract class AbstractIteratingOp<T> extends Operation {

    /** The objects are being handled. */
    protected static final IOpState ITERATING = new OpState("ITERATING");

    private static final String PARAM_CHAIN_KEY = "ChainKey";

    private OpChainKey _chainKey;
    private List<T> _objects;
    private int _next;
    private final List<T> _handled = new ArrayList<>();

    /**
     * @param argEvent the event of the first run
     * @return the objects to handle
     */
    protected abstract List<T> getObjects(IXstEvent argEvent);

    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_CHAIN_KEY.equalsIgnoreCase(argName)) {
            _chainKey = OpChainKey.valueOf(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() == null) {
            setOpState(ITERATING);
            _objects = getObjects(argEvent);
            _next = 0;
            _handled.clear();
        }
        if (_objects == null || _next >= _objects.size()) {
            handleCompleteState();
            return HELPER.completeResponse();
        }
        T object = _objects.get(_next++);
        _handled.add(object);
        return handleObject(argEvent, object);
    }

    /**
     * Handles one object.
     * @param argEvent the event of the run
     * @param argObject the object
     * @return the response; by default the chain of the object runs, then the op goes on
     */
    protected IOpResponse handleObject(IXstEvent argEvent, T argObject) {
        OpChainKey chain = getChainKey(argEvent, argObject);
        return (chain == null) ? HELPER.incompleteResponse() : HELPER.getWaitStackChainResponse(chain, argEvent);
    }

    /**
     * @param argEvent the event of the run
     * @param argObject the object
     * @return the chain run for the object: the ChainKey parameter
     */
    protected OpChainKey getChainKey(IXstEvent argEvent, T argObject) {
        return _chainKey;
    }

    /** Called once every object is handled: the op starts over on its next run. */
    protected void handleCompleteState() {
        setOpState(null);
        _objects = null;
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IOpResponse response = HELPER.completeResponse();
        for (int i = _handled.size() - 1; i >= 0; i--) {
            IOpResponse objectResponse = handleObjectReverse(argEvent, _handled.get(i));
            // the response of the first undoing that asks for something (a chain) is kept, not overwritten
            if (!response.hasRequests()) {
                response = objectResponse;
            }
        }
        _handled.clear();
        setOpState(null);
        return response;
    }

    /**
     * Undoes the handling of one object.
     * @param argEvent the event of the reversal
     * @param argObject the object
     * @return the response; by default there is nothing to undo
     */
    protected IOpResponse handleObjectReverse(IXstEvent argEvent, T argObject) {
        return HELPER.completeResponse();
    }
}
