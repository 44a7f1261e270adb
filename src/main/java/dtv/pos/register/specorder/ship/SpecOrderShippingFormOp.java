/*
 * Drives the special order ship-to form. It applies only when the order ships to the customer and
 * the delivery modifier has no first address line yet. It fills the form from the transaction's
 * customer and copies the submitted fields onto the account's delivery modifier. Address search
 * results left in scope are pulled into the form on redisplay and then removed. Canceling the form
 * clears the special order account.
 */
package dtv.pos.register.specorder.ship;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.AbstractChangeCountryOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.pos.sendsale.common.ShippingFormModel;
import dtv.util.address.IMutableAddress;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.IDeliveryModifier;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;
import javax.inject.Provider;

public class SpecOrderShippingFormOp extends AbstractChangeCountryOp<ShippingFormModel> {

	@Inject private CustomerAccountHelper _accountHelper;
	@Inject private SpecOrderHelper _specOrderHelper;
	@Inject private Provider<AccountManager> _amProvider;

	/**
	 * Cancel the Spec Order Ship To form and clear the current special order account.
	 */
	@Override
	public boolean canceling() {
		// Clearing here discards the special order account being set up, the same as exiting the
		// destination prompt does.
		AccountManager am = _amProvider.get();
		am.clear(CustomerAccountType.SPECIAL_ORDER);
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPromptKey() {
		return "INVALID_SP_ORDER_SHIPTO";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isOperationApplicable() {

		ICustomerItemAccount acct = _specOrderHelper.getCurrentAccount();
		if (acct != null) {
			// A missing first address line is what marks the ship-to address as still needed.
			return _specOrderHelper.isDeliveryToCustomer() && acct.getDeliveryModifier().getAddress1() == null;
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ShippingFormModel createModel() {
		// Use the customer info that is part of the current transaction
		IParty customer = ((IRetailTransaction)_transactionScope.getTransaction(TransactionType.RETAIL_SALE)).getCustomerParty();

		// Set the default country field
		setSelectedCountry(customer.getCountry());
		// The form starts from the transaction's customer party, whose country was made the
		// default just above and also stored in scope for address lookup.
		return new ShippingFormModel(customer, true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getBaseFormKey() {
		return "SPECIAL_ORDER_SHIPTO";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected IOpResponse handleDisplayAgain() {
		ShippingFormModel cm = (ShippingFormModel) getModel();

		// Set when an address search ran; the apartment is reset to empty because the copied
		// fields don't include one.
		IMutableAddress addressInformation = (IMutableAddress) getScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT);
		if (addressInformation != null) {
		cm.setAddress1(addressInformation.getAddress1());
		cm.setAddress2(addressInformation.getAddress2());
		cm.setAddress3(addressInformation.getAddress3());
		cm.setAddress4(addressInformation.getAddress4());
		cm.setApartment("");
		cm.setCity(addressInformation.getCity());
		cm.setPostalCode(addressInformation.getPostalCode());
		cm.setState(addressInformation.getState());
		}

		// Removed even when absent, so a later redisplay cannot reapply a stale search result.
		clearScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT);

		return super.handleDisplayAgain();
	}

	/**
	 * Update the required delivery modifier information and return the form response.
	 *
	 * @param argEvent
	 *            the form events
	 * @return the op response
	 */
	@Override
	protected IOpResponse handleFormResponse(IXstEvent argEvent) {
		// The base response is computed first, then the model is copied onto the delivery modifier
		// of the account whose type is held in scope.
		IOpResponse response = super.handleFormResponse(argEvent);
		ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper.getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
		updateDeliveryModifier(account.getDeliveryModifier(), (ShippingFormModel)getModel());
		return response;
	}

	/**
	 * Complete the op once the save is done.
	 *
	 * @param argEvent
	 *            the Change and Save event posted
	 */
	protected IOpResponse handleSaveComplete(IXstEvent argEvent) {
		// Nothing is left to do after saving, so the op just completes.
		return HELPER.completeResponse();
	}


	@Override
	protected void setSelectedCountry(String argCountry) {
		super.setSelectedCountry(argCountry);
		// Only a non-null country replaces the scoped lookup country, so a null keeps any earlier
		// value.
		if (argCountry != null) {
			setScopedValue(ValueKeys.ADDRESS_LOOKUP_COUNTRY, argCountry);
		}
	}

	/**
	 * Copies each shipping field from the form model onto the modifier, overwriting any value
	 * already there, including with nulls the model returns.
	 */
	protected void updateDeliveryModifier(IDeliveryModifier argModifier, ShippingFormModel argShipModel) {
		argModifier.setFirstName(argShipModel.getFirstName());
		argModifier.setMiddleName(argShipModel.getMiddleName());
		argModifier.setLastName(argShipModel.getLastName());
		argModifier.setAddress1(argShipModel.getAddress1());
		argModifier.setAddress2(argShipModel.getAddress2());
		argModifier.setAddress3(argShipModel.getAddress3());
		argModifier.setAddress4(argShipModel.getAddress4());
		argModifier.setApartment(argShipModel.getApartment());
		argModifier.setCity(argShipModel.getCity());
		argModifier.setState(argShipModel.getState());
		argModifier.setPostalCode(argShipModel.getPostalCode());
		argModifier.setCountry(argShipModel.getCountry());
		argModifier.setTelephone1(argShipModel.getTelephone1());
		argModifier.setShippingMethod(argShipModel.getShippingMethod());
		argModifier.setNeighborhood(argShipModel.getNeighborhood());
		argModifier.setCounty(argShipModel.getCounty());
	}
}
