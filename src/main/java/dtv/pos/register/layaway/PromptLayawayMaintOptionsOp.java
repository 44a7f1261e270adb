/*
 * Configures the shared account-options prompt for layaway maintenance. It supplies the prompt
 * key, the chain used to add items, and the rule that decides whether items may be added to an
 * existing account.
 */
package dtv.pos.register.layaway;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.op.AbstractCustAccountOptionsOp;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.xst.dao.cat.ICustomerItemAccount;

import javax.inject.Inject;

/**
 * {@link AbstractCustAccountOptionsOp} implementation for the
 * Layaway Maintenance prompt.
 *
 */
public class PromptLayawayMaintOptionsOp extends AbstractCustAccountOptionsOp {

    @Inject
    private SysConfigAccessor _sysConfig;

	@Override
	protected String getPromptKey() {
		return "LAYAWAY_MAINTENANCE_PROMPT";
	}

	@Override
	protected boolean allowAddItem(ICustomerItemAccount argAccount) {
		// When adding after setup is allowed, any state except delinquent or abandoned passes,
		// compared without case. When it is not allowed, only a NEW account passes, and that
		// comparison is case-sensitive. For example, a delinquent account fails in both modes.
		if(_sysConfig.getAllowAddItemAfterSetup() && !argAccount.getCustAccountStateCode().equalsIgnoreCase(CustomerAccountStateType.DELINQUENT.getName())
			&& !argAccount.getCustAccountStateCode().equalsIgnoreCase(CustomerAccountStateType.ABANDONED.getName()))
		{
		    return true;
		}
		else if(!_sysConfig.getAllowAddItemAfterSetup() && argAccount.getCustAccountStateCode().equals(CustomerAccountStateType.NEW.getName()))
		{
		    return true;
		}
		return false;
	}

	@Override
	protected OpChainKey getAddItemChainKey() {
		return OpChainKey.valueOf("ADD_NEW_LAYAWAY_ITEM");
	}

}
