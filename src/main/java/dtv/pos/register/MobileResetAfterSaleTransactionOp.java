package dtv.pos.register;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.AbstractCustomOpRequest;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.op.IOpChain;
import dtv.pos.iframework.op.IOpChainFactory;
import dtv.pos.iframework.op.IOpChainProcessor;
import dtv.pos.iframework.op.IOpChainProcessor;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * When the user has finished a sale, the sale ending chain from the system config decides whether they go back to the Pre-Sale menu or elsewhere. This op starts that chain.
 *
 */
public class MobileResetAfterSaleTransactionOp extends Operation {

    private static final OpChainKey MOBILE_MAIN_MENU_CHAIN = OpChainKey.valueOf("MOBILE_MAIN_MENU");
    private static final OpChainKey PRE_SALE_CHAIN = OpChainKey.valueOf("PRE_SALE_TRANSACTION");

    @Inject private IOpChainFactory _opChainFactory;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;
        /*
         * Route the user back based on the config setting.
         */
        String saleEndingChain = _sysConfig.getSaleEndingChain();
        // Only a sale ending chain of PRE_SALE_TRANSACTION gets the extra request. Either way the
        // configured chain is started.
        if (PRE_SALE_CHAIN.toString().equals(saleEndingChain)) {
            // For the pre-sale chain, add a request that makes the mobile
            // main menu the default chain if it is configured as a default.
            AbstractCustomOpRequest resetRequest = new AbstractCustomOpRequest() {
                private static final long serialVersionUID = 1L;

                @Override
                public void handleRequest(IXstEventListener argListener) {
                    // The chain is looked up when the request is handled, not when the op runs.
                    IOpChain chain = _opChainFactory.getOpChain(MOBILE_MAIN_MENU_CHAIN);

                    // The default chain changes only when the main menu chain is flagged default
                    // and the listener is a chain processor. Otherwise the request does nothing.
                    if (chain.isDefault() && argListener instanceof IOpChainProcessor) {
                        ((IOpChainProcessor) argListener).setDefaultChain(chain.getChainKey(), chain.getRollbackLevel());
                    }
                }
            };

            response = HELPER.getStartChainResponse(OpChainKey.valueOf(saleEndingChain));

            // This request is added to the same response that starts the sale ending chain.
            response.insertOpRequest(resetRequest);
        } else {
            response = HELPER.getStartChainResponse(OpChainKey.valueOf(saleEndingChain));
        }

        return response;
    }
}
