package dtv.pos.register;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.SaleItemType;

import javax.inject.Inject;

/**
 * Starts the return item chain when the register is configured to restrict sales to returns, and the
 * sale item chain otherwise.
 */
public class RouteSalesChainFromConfigOp
        extends Operation {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        String restrictSaleType = _sysConfig.getRegisterRestrictSaleType();
        // The sale chain is the default. Only a restrict type equal to the RETURN name, ignoring
        // case, switches to the return chain.
        OpChainKey chainKey = OpChainKey.valueOf("SALE_ITEM_START");
        if (restrictSaleType.equalsIgnoreCase(SaleItemType.RETURN.getName())) {
            chainKey = OpChainKey.valueOf("RETURN_ITEM_START");
        }
        return HELPER.getStartChainResponse(chainKey);
    }
}
