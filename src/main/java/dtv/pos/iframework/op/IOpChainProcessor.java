package dtv.pos.iframework.op;

import dtv.pos.common.OpChainKey;

/**
 * Runs the op chains.
 */
public interface IOpChainProcessor {

    /**
     * Sets the chain started when no other chain runs.
     * @param argKey the chain
     * @param argRollbackLevel its roll back level
     */
    void setDefaultChain(OpChainKey argKey, int argRollbackLevel);
}
