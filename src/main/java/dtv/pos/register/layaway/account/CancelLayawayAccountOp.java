/*
 * Adapts the shared account-cancel operation to layaways by naming the cancel-item chain and
 * reporting whether customers may hold several layaway accounts.
 */
package dtv.pos.register.layaway.account;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.op.AbstractCancelCustAcctOp;
import dtv.pos.customer.account.type.CustomerAccountInstancesType;

import javax.inject.Inject;

/**
 * Provides cancellation for a Layaway account.
 */
public class CancelLayawayAccountOp extends AbstractCancelCustAcctOp {

	@Inject
	private SysConfigAccessor _sysConfig;

	@Override
	protected boolean allowMultipleAccountPerCustomer() {
		// Multiple accounts are allowed only when the configured layaway account type matches
		// MULTIPLE.
		return CustomerAccountInstancesType.MULTIPLE.matches(_sysConfig.getLayawayAccountType());
	}

	@Override
	protected OpChainKey getOpChainKey() {
		return OpChainKey.valueOf("CANCEL_LAYAWAY_ITEM");
	}

}
