package dtv.pos.iframework.op;

import dtv.pos.common.OpChainKey;

/**
 * A configured op chain.
 */
public interface IOpChain {

    /** @return the key of the chain */
    OpChainKey getChainKey();

    /** @return true if the chain may be the default chain of the station */
    boolean isDefault();

    /** @return how many chains a roll back to this chain, as the default chain, leaves on the stack */
    int getRollbackLevel();
}
