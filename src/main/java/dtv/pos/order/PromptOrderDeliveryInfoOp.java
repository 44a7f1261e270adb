package dtv.pos.order;

import dtv.data2.access.DataFactory;
import dtv.pos.framework.op.AbstractChangeCountryOp;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.dependency.IMutableFieldDefinition;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.xom.IAddressModifier;
import dtv.xst.dao.xom.ICustomerModifier;
import dtv.xst.dao.xom.IExtendedLocationModifier;
import dtv.xst.dao.xom.IFulfillmentModifier;

import javax.inject.Inject;

/**
 * Asks where a delivery order goes (the recipient's name, telephone, e-mail and address), first proposing the order's
 * customer, and keeps it as the order manager's delivery info, which the order lines' fulfillment, the item location
 * search and the shipping fee read.
 */
public class PromptOrderDeliveryInfoOp extends AbstractChangeCountryOp<DeliveryInfoModel> {

    @Inject
    private OrderMgr _orderMgr;

    /** {@inheritDoc} */
    @Override
    protected DeliveryInfoModel createModel() {
        IExtendedLocationModifier info = _orderMgr.getDeliveryInfo();
        DeliveryInfoModel model = new DeliveryInfoModel((info != null) ? info
                : toDeliveryInfo(_orderMgr.getCurrentOrder().getCustomer()));
        setSelectedCountry(model.getCountry());
        // a delivery goes to a street, a city and a postal code (the postal code is checked by the model's validators)
        for (String key : new String[] {"address1", "city", "postalCode"}) {
            ((IMutableFieldDefinition<?>) model.getFieldDef(key)).setCardinality(ICardinality.REQUIRED);
        }
        return model;
    }

    /** {@inheritDoc} */
    @Override
    protected String getBaseFormKey() {
        return "ORDER_DELIVERY_INFO";
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        IOpResponse response = super.handleFormResponse(argEvent);
        _orderMgr.setDeliveryInfo(getModel().getDeliveryInfo());
        return response;
    }

    /* The customer as the recipient: name, telephone, e-mail and address. */
    private static IExtendedLocationModifier toDeliveryInfo(ICustomerModifier argCustomer) {
        IFulfillmentModifier info = DataFactory.createTransientObject(IFulfillmentModifier.class);
        IAddressModifier address = DataFactory.createTransientObject(IAddressModifier.class);
        info.setAddress(address);
        if (argCustomer != null) {
            info.setOrganizationName(argCustomer.getOrganizationName());
            info.setLocationName1(argCustomer.getFirstName());
            info.setLocationName2(argCustomer.getLastName());
            info.setTelephone1(argCustomer.getTelephone1());
            info.setEmailAddress(argCustomer.getEmailAddress());
            IAddressModifier home = argCustomer.getAddress();
            if (home != null) {
                address.setAddress1(home.getAddress1());
                address.setAddress2(home.getAddress2());
                address.setApartment(home.getApartment());
                address.setCity(home.getCity());
                address.setState(home.getState());
                address.setPostalCode(home.getPostalCode());
                address.setCountry(home.getCountry());
            }
        }
        return info;
    }
}
