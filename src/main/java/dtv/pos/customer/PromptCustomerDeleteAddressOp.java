/*
 * Asks for confirmation before removing an address and, on the prompt response, posts a
 * CUSTOMER_ADDRESS_REMOVED event carrying the selected address. This op does not change any
 * address list itself.
 */
package dtv.pos.customer;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.address.IAddress;

/**
 *
 * Deletes an address from the Customer's address list.
 *
 */
public class PromptCustomerDeleteAddressOp extends AbstractConfirmAddressActionOp {

    @Override
    public String getDefaultPromptKey() {
        return "DELETE_CUSTOMER_ADDRESS_CONFIRM";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The answer held in argEvent is not inspected; any prompt response that reaches this
        // method posts the event.
        IAddress selectedAddress = getSelectedAddress();
        Eventor eventor = new DefaultEventor(CustomerUtil.ADDRESS_CHANGED_EVENT_DESCRIPTOR);
        eventor.post(CustomerUtil.CUSTOMER_ADDRESS_REMOVED, selectedAddress);

        return HELPER.completeResponse();
    }
}
