package dtv.pos.framework.op.req;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.XstChainAction;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.event.XstEventRouter;
import dtv.pos.framework.op.OpChainProcessor;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.op.req.IOpRequest;

/**
 * Asks to run an op chain: START ends the running chains, START_NEW_APP also switches the
 * application, STACK runs it above the running chain (which goes on with its next op after it),
 * DEFAULT runs it above the op that asked (which runs again after it).
 */
public class RunChainRequest implements IOpRequest {

    private static final long serialVersionUID = 1L;

    private final OpChainKey _chainKey;
    private final transient IXstEvent _event;
    private final XstChainActionType _type;
    private final transient XstEventRouter _router;
    private final boolean _clearChains;

    /**
     * @param argChainKey the chain
     * @param argEvent the event handed to the chain's first op, or null
     * @param argType how the chain runs
     */
    public RunChainRequest(OpChainKey argChainKey, IXstEvent argEvent, XstChainActionType argType) {
        this(argChainKey, argEvent, argType, null, false);
    }

    /**
     * @param argChainKey the chain
     * @param argEvent the event handed to the chain's first op, or null
     * @param argType how the chain runs
     * @param argRouter when given, the chain starts as a chain action routed through it, after the
     *            running op is done
     * @param argClearChains true to end all running chains before the chain starts
     */
    public RunChainRequest(OpChainKey argChainKey, IXstEvent argEvent, XstChainActionType argType,
            XstEventRouter argRouter, boolean argClearChains) {
        _chainKey = argChainKey;
        _event = argEvent;
        _type = argType;
        _router = argRouter;
        _clearChains = argClearChains;
    }

    /** @return the chain */
    public OpChainKey getChainKey() {
        return _chainKey;
    }

    /** @return the event handed to the chain's first op, or null */
    public IXstEvent getEvent() {
        return _event;
    }

    /** @return how the chain runs */
    public XstChainActionType getType() {
        return _type;
    }

    /** @return true to end all running chains before the chain starts */
    public boolean isClearChains() {
        return _clearChains;
    }

    @Override
    public void handleRequest(IXstEventListener argListener) {
        if (_router != null) {
            XstChainAction action = new XstChainAction(
                    (_clearChains && _type != XstChainActionType.START_NEW_APP) ? XstChainActionType.START : _type,
                    _chainKey);
            action.setData(_event);
            _router.fireEvent(action);
        }
        else {
            ((OpChainProcessor) argListener).runChain(this);
        }
    }

    @Override
    public String toString() {
        return "RunChainRequest[" + _type + " " + _chainKey + "]";
    }
}
