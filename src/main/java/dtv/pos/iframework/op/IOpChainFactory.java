package dtv.pos.iframework.op;

import dtv.pos.common.OpChainKey;

/**
 * Reads the op chain configuration and gives the chains.
 */
public interface IOpChainFactory {

    /**
     * @param argKey a chain key
     * @return the chain, or null if none is configured
     */
    IOpChain getOpChain(OpChainKey argKey);

    /**
     * @param argKey a chain key
     * @return true if the chain is configured
     */
    boolean isValidChain(OpChainKey argKey);

    /** @return a short description of the configuration read (for the configuration information) */
    String getConfigInfo();
}
