/*
 * Collects the send-sale ship-to party and address on a country-aware form and writes the result
 * to the transaction and the current customer account. createModel seeds the form from a scoped
 * ship-to party and an optional selected address, and falls back to the sale's customer when
 * configured to. Search and exit actions push a destination search chain, and on redisplay any
 * address returned by the lookup is copied into the model. Each form response queues the ship-to
 * party for persistence, and a complete one also copies the shipping info onto the current
 * item-account model. The chosen country is mirrored into scope for address lookup.
 */
package dtv.pos.sendsale.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.ICustomerItemAccountMaintModel;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractChangeCountryOp;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpChainFactory;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.sendsale.common.SendSaleShippingFormModel;
import dtv.pos.sendsale.common.ShippingFormModel;
import dtv.util.address.IMutableAddress;
import dtv.xst.crm.cust.ICustomerQueryResult;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Prompts for send-sale shipping information on Retail Transaction, which is where the items will
 * be transmitted.
 */
public class PromptSendSaleDestinationOp
    extends AbstractChangeCountryOp<ShippingFormModel> {

    /**
     * Data action that ships to the transaction's own customer; handleBeforeDataAction compares it
     * with == rather than equals.
     */
    private static final IXstDataActionKey SHIP_CUST = XstDataActionKey.valueOf("SHIP_CUST");

    @Inject
    private Provider<AccountManager> _amProvider;

    @Inject
    private IOpChainFactory _opChainFactory;

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getPromptKey() {
        return "INVALID_SHIPTO";
    }

    @Override
    protected ShippingFormModel createModel() {

        IParty party = (IParty) getScopedValue(ValueKeys.SHIP_TO_PARTY);
        ICustomerQueryResult selectedSendAddress = (ICustomerQueryResult) getScopedValue(
            ValueKeys.SHIP_TO_PARTY_SELECTED_ADDRESS);

        // The sale's customer is used only when no ship-to party is scoped and the config names
        // the customer as the default destination; otherwise party may stay null for the model.
        if (party == null && _sysConfig.isCustomerDefaultDestination()) {
            IRetailTransaction tran = (IRetailTransaction) _transactionScope
                    .getTransaction(TransactionType.RETAIL_SALE);
            party = tran.getCustomerParty();
        }

        ShippingFormModel model = null;
        // When an address was already selected, the constructor that also takes that address is
        // used.
        if (null == selectedSendAddress) {
            model = new SendSaleShippingFormModel(party, true);
        } else {
            model = new SendSaleShippingFormModel(party, selectedSendAddress, true);
        }

        return model;
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        // The AVS action group is offered only when an ADDRESS_LOOKUP chain is valid; otherwise
        // the default group is used.
        boolean isValid = _opChainFactory.isValidChain(OpChainKey.valueOf("ADDRESS_LOOKUP"));
        return isValid ? DataActionGroupKey.createForName("AVS") : DataActionGroupKey.DEFAULT;
    }

    /** {@inheritDoc} */
    protected String getBaseFormKey() {
        return "SEND_SALE_DEST";
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        return new IFormattable[] {IFormattable.EMPTY};
    }

    @Override
    protected OpChainKey getSearchChainKey() {
        return OpChainKey.valueOf("SEND_SALE_DESTINATION_SEARCH");
    }


    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        if (argAction instanceof IXstDataAction) {
            IXstActionKey key = ((IXstDataAction) argAction).getActionKey();

            // createModel reads SHIP_TO_PARTY, so a model built after this step starts from the
            // sale's customer; op state is cleared before the superclass handles the action.
            if (key == SHIP_CUST) {
                IRetailTransaction tran = (IRetailTransaction) _transactionScope
                    .getTransaction(TransactionType.RETAIL_SALE);
                IParty party = tran.getCustomerParty();
                setScopedValue(ValueKeys.SHIP_TO_PARTY, party);
                setOpState(null);
            }
        }
        return super.handleBeforeDataAction(argAction);
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();

        // Search and exit both run the destination search chain and wait on it, passing an event
        // that requires a customer; op state is cleared first.
        if (FormConstants.SEARCH.equals(key) || FormConstants.EXIT.equals(key)) {
            //trigger customer search
            setOpState(null);
            return HELPER
                .getWaitStackChainResponse(getSearchChainKey(),
                CustomerUtil.getCustomerRequiredEvent(true));
        }
        return super.handleDataAction(argAction);
    }

    @Override
    protected IOpResponse handleDisplayAgain() {
        //copy address info from search here, else it will be stale
        ShippingFormModel model = getModel();
        IMutableAddress addressInformation = (IMutableAddress) getScopedValue(
            ValueKeys.ADDRESS_SEARCH_RESULT);
        if (addressInformation != null) {
            model.setAddress1(addressInformation.getAddress1());
            model.setAddress2(addressInformation.getAddress2());
            model.setAddress3(addressInformation.getAddress3());
            model.setAddress4(addressInformation.getAddress4());
            // Apartment is blanked rather than copied, and country is not touched, so the
            // currently selected country stays.
            model.setApartment("");
            model.setCity(addressInformation.getCity());
            model.setPostalCode(addressInformation.getPostalCode());
            model.setState(addressInformation.getState());
        }
        // Cleared even when null, so a lookup result is applied once and cannot overwrite later
        // edits on another redisplay.
        clearScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT);

        return super.handleDisplayAgain();
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {

        IOpResponse response = super.handleFormResponse(argEvent);
        ShippingFormModel model = getModel();

        // Runs on every form response, complete or not, so the party is queued for persistence
        // even when the form is shown again.
        TransactionHelper.addPersistable(model.getShipToParty());

        // The account model is looked up by the scoped CURRENT_ACCOUNT_TYPE; a null maintenance
        // model just skips the copy and the response is still returned.
        if (response != null && response.getOpStatus().isComplete()) {
            //Copy the shipping address info onto CustomerAccount.CustomerItemAccount
            ICustomerItemAccountMaintModel maintModel = (ICustomerItemAccountMaintModel) _amProvider
                .get().getCurrentCustAccountModel(
                    (ICustomerAccountType) getScopedValue(
                        ValueKeys.CURRENT_ACCOUNT_TYPE));

            if (maintModel != null) {
                maintModel.setShippingInfo(model);
            }
            return response;
        }
        return response;
    }

    @Override
    protected void setSelectedCountry(String argCountry) {
        super.setSelectedCountry(argCountry);

        // A null country falls back to the model's country; if both are null, the scoped lookup
        // country is left as it was.
        if (argCountry != null) {
            setScopedValue(ValueKeys.ADDRESS_LOOKUP_COUNTRY, argCountry);
        } else if (getModel().getCountry() != null) {
            setScopedValue(ValueKeys.ADDRESS_LOOKUP_COUNTRY, getModel().getCountry());
        }
    }
}
