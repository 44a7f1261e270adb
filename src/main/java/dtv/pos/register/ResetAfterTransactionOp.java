package dtv.pos.register;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/*
 * ResetAfterTransactionOp starts the configured sale ending chain, or the pre-sale transaction
 * chain if none is configured.
 */
public class ResetAfterTransactionOp extends Operation {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A configured sale ending chain takes precedence. With none configured, the pre-sale
        // transaction chain starts.
        String chain = _sysConfig.getSaleEndingChain();
        OpChainKey key = (chain == null) ? OpChainKey.valueOf("PRE_SALE_TRANSACTION")
                : OpChainKey.valueOf(chain);
        return HELPER.getStartChainResponse(key);
    }

}
