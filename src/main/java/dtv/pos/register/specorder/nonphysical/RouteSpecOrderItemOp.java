/*
 * Supplies the operation-chain keys that the inherited item router uses for each kind of item
 * added to a special order. Nothing else from the base router is overridden.
 */
package dtv.pos.register.specorder.nonphysical;

import dtv.pos.common.OpChainKey;
import dtv.pos.register.AbstractRouteItemOp;

@SuppressWarnings("nls")
public class RouteSpecOrderItemOp extends AbstractRouteItemOp {

    @Override
    protected OpChainKey getDefaultOpChainKey() {
        return OpChainKey.valueOf("ADD_SPECIAL_ORDER_ITEM");
    }

    @Override
    protected OpChainKey getNonPhysicalOpChainKey() {
        return OpChainKey.valueOf("SP_ORDER_NON_PHYSICAL_FINISH");
    }

    /**
     * Vouchers reuse the non-physical finish chain, so changing that chain key also changes how
     * both item kinds complete.
     */
    @Override
    protected OpChainKey getVoucherOpChainKey() {
        return OpChainKey.valueOf("SP_ORDER_NON_PHYSICAL_FINISH");
    }

    @Override
    protected OpChainKey getWarrantyGiftOpChainKey() {
        return OpChainKey.valueOf("SPECIAL_ORDER_WARRANTY_GIFT");
    }

    @Override
    protected OpChainKey getWarrantyOpChainKey() {
        return OpChainKey.valueOf("SPECIAL_ORDER_WARRANTY");
    }

    @Override
    protected OpChainKey getWarrantyRenewOpChainKey() {
        return OpChainKey.valueOf("SPECIAL_ORDER_WARRANTY_RENEW");
    }
}
