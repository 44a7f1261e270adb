/*
 * Gives the shared setup-fee-on-cancel logic its layaway values. These are the setup-fee detail
 * type, the layaway setup-fee and payment item types, and the fee chain. Two settings decide its
 * behavior: whether the fee is refunded on cancel, from system configuration, and whether the fee
 * is part of the account, from ConfigurationMgr.
 */
package dtv.pos.register.layaway.account;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.op.AbstractHandleSetupFeeUponCancelOp;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.register.type.NonPhysicalItemType;

import javax.inject.Inject;

/**
 * {@code HandleLayawaySetupFeeUponCancelOp}
 * <p/>
 * Implementation used for cancelling of layaway setup fees.
 */
public class HandleLayawaySetupFeeUponCancelOp extends AbstractHandleSetupFeeUponCancelOp {
	@Inject
	private SysConfigAccessor _sysConfig;


	@Override
	protected CustomerItemAccountDetailType getCustAcctItemDetailType() {
		return CustomerItemAccountDetailType.SETUP_FEE;
	}

	@Override
	protected NonPhysicalItemType getNonPhysItemType() {
		return NonPhysicalItemType.LAYAWAY_SETUP_FEE;
	}

	@Override
	protected OpChainKey getOpChainKey() {
		return OpChainKey.valueOf("ADD_LAYAWAY_FEE");
	}

	@Override
	protected NonPhysicalItemType getPaymentType() {
		return NonPhysicalItemType.LAYAWAY_PAYMENT;
	}

	@Override
	protected boolean getRefundSetupFeeOnCancel() {
		// This value comes from the injected system configuration.
		return _sysConfig.getRefundLayawaySetupFeeOnCancel();
	}

	@Override
	protected boolean setupFeeIncludedInCustAccount() {
		// This setting is read statically from ConfigurationMgr, not from the injected accessor.
		return ConfigurationMgr.addSetupFeeToLayaway();
	}
}
