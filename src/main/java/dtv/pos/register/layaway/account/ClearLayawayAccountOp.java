/*
 * Drops any layaway account held by the account manager and restarts the pre-layaway chain, so
 * that chain begins without a selected layaway account.
 */
package dtv.pos.register.layaway.account;

import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;
import javax.inject.Provider;

public class ClearLayawayAccountOp extends Operation {

	@Inject
	private Provider<AccountManager> _amProvider;

	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {
		AccountManager am = _amProvider.get();

		// This clears only layaway accounts held by the manager, and other account types are left
		// alone.
		am.clear(CustomerAccountType.LAYAWAY);
		return HELPER.getStartChainResponse(OpChainKey
				.valueOf("PRE_LAYAWAY_CHAIN"));
	}

}
