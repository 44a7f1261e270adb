/*
 * Maps each kind of item being routed to the layaway op chain that handles it, through the key
 * hooks that AbstractRouteItemOp asks for. Items with no more specific route go to
 * ADD_LAYAWAY_ITEM, and each of the three warranty cases gets its own chain.
 */
package dtv.pos.register.layaway.item;

import dtv.pos.common.OpChainKey;
import dtv.pos.register.AbstractRouteItemOp;

/**
 * Supplies the layaway op chains used when routing an item.
 */
public class RouteLayawayItemOp extends AbstractRouteItemOp {

    @Override
    protected OpChainKey getDefaultOpChainKey() {
        return OpChainKey.valueOf("ADD_LAYAWAY_ITEM");
    }

    @Override
    protected OpChainKey getNonPhysicalOpChainKey() {
        return OpChainKey.valueOf("LAYAWAY_NON_PHYSICAL_FINISH");
    }

    @Override
    protected OpChainKey getVoucherOpChainKey() {
        // Vouchers reuse the same chain as non-physical items rather than having a layaway chain
        // of their own.
        return OpChainKey.valueOf("LAYAWAY_NON_PHYSICAL_FINISH");
    }

    @Override
    protected OpChainKey getWarrantyGiftOpChainKey() {
        return OpChainKey.valueOf("LAYAWAY_WARRANTY_GIFT");
    }

    @Override
    protected OpChainKey getWarrantyOpChainKey() {
        return OpChainKey.valueOf("LAYAWAY_WARRANTY");
    }

    @Override
    protected OpChainKey getWarrantyRenewOpChainKey() {
        return OpChainKey.valueOf("LAYAWAY_WARRANTY_RENEW");
    }
}
