/*
 * Maps each routing case of the parent item-routing operation to a sale-specific op chain:
 * house-account and credit payments, vouchers, non-physical items, and warranty sale, gift and
 * renewal each get their own chain, and all other items get the "SALE_ITEM_FINISH" chain. Every
 * key is looked up by name through OpChainKey.valueOf on each call, so each name must match a
 * configured chain.
 */
package dtv.pos.register.sale;

import dtv.pos.common.OpChainKey;
import dtv.pos.register.AbstractRouteItemOp;

@SuppressWarnings("serial")
public class RouteSaleItemOp extends AbstractRouteItemOp {

	@Override
	protected OpChainKey getARPaymentOpChainKey() {
		return OpChainKey.valueOf("HOUSE_ACCOUNT_PAYMENT");
	}

	@Override
	protected OpChainKey getCreditPaymentOpChainKey() {
		return OpChainKey.valueOf("CREDIT_PAYMENT");
	}

	@Override
	protected OpChainKey getDefaultOpChainKey() {
		return OpChainKey.valueOf("SALE_ITEM_FINISH");
	}

	@Override
	protected OpChainKey getNonPhysicalOpChainKey() {
		return OpChainKey.valueOf("SALE_NON_PHYSICAL_FINISH");
	}

	@Override
	protected OpChainKey getVoucherOpChainKey() {
		return OpChainKey.valueOf("SALE_VOUCHER_START");
	}

	@Override
	protected OpChainKey getWarrantyGiftOpChainKey() {
		return OpChainKey.valueOf("SALE_WARRANTY_GIFT");
	}

	@Override
	protected OpChainKey getWarrantyOpChainKey() {
		return OpChainKey.valueOf("SALE_WARRANTY");
	}

	@Override
	protected OpChainKey getWarrantyRenewOpChainKey() {
		return OpChainKey.valueOf("SALE_WARRANTY_RENEW");
	}
}
