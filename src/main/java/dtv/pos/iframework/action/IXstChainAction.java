package dtv.pos.iframework.action;

import dtv.pos.common.OpChainKey;

/**
 * An action that runs an op chain.
 */
public interface IXstChainAction extends IXstAction {

    /** @return the chain run */
    OpChainKey getOpChainKey();
}
