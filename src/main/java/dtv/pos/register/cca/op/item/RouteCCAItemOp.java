/*
 * Chooses the op chain that continues adding a line to a customer account, based on the kind of
 * item. Ordinary items go to ADD_CUSTOMER_ACCOUNT_ITEM, and non-physical items and vouchers share
 * one finishing chain. Gift, new and renewal warranties each have their own chain.
 */
package dtv.pos.register.cca.op.item;

import dtv.pos.common.OpChainKey;
import dtv.pos.register.AbstractRouteItemOp;

/**
 * Routes item line based on TYPE of line
 *
 */
public class RouteCCAItemOp extends AbstractRouteItemOp {

    @Override
    protected OpChainKey getDefaultOpChainKey() {
        return OpChainKey.valueOf("ADD_CUSTOMER_ACCOUNT_ITEM");
    }

    @Override
    protected OpChainKey getNonPhysicalOpChainKey() {
        return OpChainKey.valueOf("CUSTOMER_ACCOUNT_NON_PHYSICAL_FINISH");
    }

    @Override
    protected OpChainKey getVoucherOpChainKey() {
        // Vouchers reuse the non-physical finishing chain rather than a chain of their own.
        return OpChainKey.valueOf("CUSTOMER_ACCOUNT_NON_PHYSICAL_FINISH");
    }

    @Override
    protected OpChainKey getWarrantyGiftOpChainKey() {
        return OpChainKey.valueOf("CUSTOMER_ACCOUNT_WARRANTY_GIFT");
    }

    @Override
    protected OpChainKey getWarrantyOpChainKey() {
        return OpChainKey.valueOf("CUSTOMER_ACCOUNT_WARRANTY");
    }

    @Override
    protected OpChainKey getWarrantyRenewOpChainKey() {
        return OpChainKey.valueOf("CUSTOMER_ACCOUNT_WARRANTY_RENEW");
    }
}
