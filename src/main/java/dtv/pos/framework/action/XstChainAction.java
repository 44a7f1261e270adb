package dtv.pos.framework.action;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.iframework.action.IXstChainAction;

/**
 * An action that runs an op chain: performed, it is routed to the op chain processor, which runs
 * the chain as its type says.
 */
public class XstChainAction extends XstDefaultAction implements IXstChainAction {

    private static final long serialVersionUID = 1L;

    private final XstChainActionType _chainType;
    private final OpChainKey _chainKey;

    /**
     * @param argChainType how the chain runs
     * @param argChainKey the chain
     */
    public XstChainAction(XstChainActionType argChainType, OpChainKey argChainKey) {
        super(argChainType, null);
        _chainType = argChainType;
        _chainKey = argChainKey;
    }

    @Override
    public OpChainKey getOpChainKey() {
        return _chainKey;
    }

    /** @return how the chain runs */
    public XstChainActionType getChainType() {
        return _chainType;
    }

    @Override
    public String getName() {
        return String.valueOf(_chainKey);
    }
}
