package dtv.pos.ejournal.postvoid;

import dtv.pos.common.OpChainKey;

/**
 * This determines if the post void flow is applicable for the respective chain.
 * 
 */
public interface IPostVoidPath {
    /**
     * Key of the op chain this post void path runs.
     */
    public OpChainKey getOpChainKey();

    /**
     * Whether this path is the one to use.
     */
    public boolean isApplicable();
}
