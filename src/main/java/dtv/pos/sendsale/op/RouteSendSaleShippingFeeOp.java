package dtv.pos.sendsale.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Routes the shipping fee generation operation.
 */
public class RouteSendSaleShippingFeeOp extends Operation {

    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (_sysConfig.isGenerateWeightedSendSaleShippingFee()) {
            return HELPER.getCompleteStackChainResponse(OpChainKey
                    .valueOf("ROUTE_SEND_SALE_WEIGHTED_SHIPPING_FEE"));
        } else {
            return HELPER.getCompleteStackChainResponse(OpChainKey
                    .valueOf("ADD_DEFAULT_SHIPPING_FEE"));
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // With auto fees off the op is not applicable, so neither chain is stacked.
        return _sysConfig.isAutoGenerateShippingFee();
    }
}
