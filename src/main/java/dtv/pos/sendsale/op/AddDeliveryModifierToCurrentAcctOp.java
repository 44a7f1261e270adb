package dtv.pos.sendsale.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.ICustomerItemAccountMaintModel;
import dtv.pos.customer.account.type.ShippingDestinationType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.sendsale.common.ShippingFormModel;
import dtv.xst.dao.cat.DeliveryModifierId;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.IDeliveryModifier;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The DeliveryModifier is built from the shipping information and attached to the
 * CustomerAccount.
 * 
 */
public class AddDeliveryModifierToCurrentAcctOp extends Operation {

    /** Model Manager */
    @Inject
    private Provider<AccountManager> _amProvider;

    /** {@inheritDoc} */
	@Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // Get the account information from the Model Manager
        ICustomerAccountType type =
                (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        ICustomerItemAccountMaintModel maintModel =
                (ICustomerItemAccountMaintModel) _amProvider.get().getCurrentCustAccountModel(type);
        ShippingFormModel model = maintModel.getShippingInfo();
        ICustomerItemAccount account = (ICustomerItemAccount) maintModel.getAccount();
        // Without shipping info there is nothing to build, so the account keeps whatever delivery
        // modifier it already had.
        if (model == null) {
            return HELPER.completeResponse();
        }

        // This creates the DeliveryModifier id
        DeliveryModifierId id = new DeliveryModifierId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setCustAccountCode(type.getName());
        id.setCustAccountId(account.getCustAccountId());

        // Gets the proper DeliveryModifier item to set properties on
        IDeliveryModifier mod = (IDeliveryModifier) DataFactory.getObjectByIdNoThrow(id);
        // The id is keyed by organization, account type name and account id, so a rerun for the
        // same account updates the stored modifier instead of creating another.
        if (mod == null) {
            mod = (IDeliveryModifier) DataFactory.createObject(id, IDeliveryModifier.class);
        }

        // This sets all the properties from the ShippingFormModel to the DeliveryModifier
        mod.setDeliveryType(ShippingDestinationType.CUSTOMER.getName());
        // Fields are copied as they stand, so a value left blank on the form replaces the earlier
        // value on the modifier.
        mod.setFirstName(model.getFirstName());
        mod.setMiddleName(model.getMiddleName());
        mod.setLastName(model.getLastName());
        mod.setAddress1(model.getAddress1());
        mod.setAddress2(model.getAddress2());
        mod.setAddress3(model.getAddress3());
        mod.setAddress4(model.getAddress4());
        mod.setApartment(model.getApartment());
        mod.setCity(model.getCity());
        mod.setState(model.getState());
        mod.setPostalCode(model.getPostalCode());
        mod.setCountry(model.getCountry());
        mod.setTelephone1(model.getTelephone1());
        mod.setShippingMethod(model.getShippingMethod());
        mod.setTrackingNumber(model.getShippingTrackingCode());
        mod.setNeighborhood(model.getNeighborhood());
        mod.setCounty(model.getCounty());
        mod.setTrackingNumber(model.getShippingTrackingCode());

        // Once the DeliveryModifier object is created and populated with properties,
        // we must attach it to the current Account
        account.setDeliveryModifier(mod);

        return HELPER.completeResponse();
    }

}
