package dtv.pos.customer;

import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Shows an address of the customer on the form CUSTOMER_ADDRESS ({@link MultipleAddressFormModel}): the one chosen
 * on the customer form (SELECTED_ADDRESS, action EDIT_CUSTOMER_ADDRESS) or, with the parameter NewAddress, a new one.
 * On OK the changes go into the address; the customer form is told of a new address (CUSTOMER_ADDRESS_ADDED) and of a
 * changed primary address (CUSTOMER_PRIMARY_ADDRESS_CHANGED), whose fields it shows. The customer is saved with the
 * customer form.
 */
public class EditCustomerAddressOp extends AbstractFormOp<MultipleAddressFormModel> {

    private boolean _newAddress = false;

    /**
     * Takes the parameter NewAddress (true: a new address is added).
     * @param argName the name
     * @param argValue the value
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("NewAddress".equalsIgnoreCase(argName)) {
            _newAddress = Boolean.parseBoolean(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected MultipleAddressFormModel createModel() {
        return _newAddress ? new MultipleAddressFormModel()
                : new MultipleAddressFormModel(getScopedValue(ValueKeys.SELECTED_ADDRESS));
    }

    @Override
    protected String getFormKey() {
        return "CUSTOMER_ADDRESS";
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        MultipleAddressFormModel model = getModel();
        model.commitChanges();
        IQualifiedAddress address = model.getAddress();
        if (_newAddress) {
            new DefaultEventor(CustomerUtil.ADDRESS_CHANGED_EVENT_DESCRIPTOR).post(CustomerUtil.CUSTOMER_ADDRESS_ADDED, address);
        }
        else if (address.getPrimary()) {
            new DefaultEventor(CustomerUtil.ADDRESS_CHANGED_EVENT_DESCRIPTOR)
                    .post(CustomerUtil.CUSTOMER_PRIMARY_ADDRESS_CHANGED, address);
        }
        return HELPER.completeResponse();
    }
}
