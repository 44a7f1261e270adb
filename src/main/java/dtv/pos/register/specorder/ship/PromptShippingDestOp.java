/*
 * Records where a new special order ships by attaching a delivery modifier with a customer or
 * store destination to the current special order account. When system config forces store pickup,
 * it skips the prompt and records the store. Otherwise the prompt's data action picks the
 * destination. Exiting the prompt clears the special order account and restarts the
 * pre-special-order chain instead.
 */
package dtv.pos.register.specorder.ship;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.ShippingDestinationType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.IDeliveryModifier;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PromptShippingDestOp extends AbstractPromptOp {

	private static final Logger _logger = LogManager.getLogger(PromptShippingDestOp.class);
	/**
	 * Both keys are matched by reference against the prompt's action key.
	 */
	private static final IXstDataActionKey SHIP_CUST = XstDataActionKey.valueOf("SHIP_CUST");
	private static final IXstDataActionKey SHIP_STORE = XstDataActionKey.valueOf("SHIP_STORE");

	@Inject private CustomerAccountHelper _accountHelper;
	@Inject private SpecOrderHelper _specOrderHelper;
	/**
	 * The manager is fetched from the provider at the moment exit needs it.
	 */
	@Inject private Provider<AccountManager> _amProvider;
	@Inject private SysConfigAccessor _sysConfig;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDefaultPromptKey() {
		return "SP_ORDER_SHIP_DEST";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {
		if (_sysConfig.getForceStorePickup()) {
			addDeliveryModifier(ShippingDestinationType.STORE);
			return HELPER.completeResponse();
		}

		return super.handleOpExec(argEvent);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IOpResponse handlePromptResponse(IXstEvent argEvent) {
		// Events other than data actions leave the prompt waiting.
		if (!(argEvent instanceof IXstDataAction)) {
			return HELPER.waitResponse();
		}
		IXstActionKey key = ((IXstDataAction)argEvent).getActionKey();
		ShippingDestinationType type;
		if (key == SHIP_CUST) {
			type = ShippingDestinationType.CUSTOMER;
		}
		else if (key == SHIP_STORE) {
			type = ShippingDestinationType.STORE;
		}
		else if (key == FormConstants.EXIT) {
			AccountManager am = _amProvider.get();
			am.clear(CustomerAccountType.SPECIAL_ORDER);
			return HELPER.getStartChainResponse(OpChainKey.valueOf("PRE_SPECIAL_ORDER_CHAIN"));
		}
		else  {
			_logger.error("data action key not expected!  possible misconfiguration? " + key);
			return HELPER.errorNotifyResponse();
		}
		addDeliveryModifier(type);
		return HELPER.completeResponse();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isOperationApplicable() {
		// Only new accounts without a delivery modifier qualify, so once a destination is recorded
		// the op no longer applies.
		ICustomerItemAccount account = _specOrderHelper.getCurrentAccount();
		return account != null && account.getDeliveryModifier() == null && CustomerAccountStateType.NEW.matches(account.getCustAccountStateCode());
	}

	/**
	 * Adds a delivery modifier to the current special order account through the account helper and
	 * stores the destination's name as its delivery type.
	 */
	protected void addDeliveryModifier(ShippingDestinationType argDestinationType) {
		// Attach a delivery modifier with the chosen destination to the current special order account
		ICustomerItemAccount account = (ICustomerItemAccount)_accountHelper.getCurrentAccount(CustomerAccountType.SPECIAL_ORDER);
		IDeliveryModifier mod = _accountHelper.addAccountDeliveryModifier(account);
		mod.setDeliveryType(argDestinationType.getName());
	}
}
