package dtv.pos.customer;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.crm.IParty;

/**
 * Prompts with verification dialog to verify changes.
 */
public class PromptCustomerUpdatePrimaryAddressOp extends AbstractConfirmAddressActionOp {

    /**
     * {@inheritDoc}
     * Prompts with this {@link dtv.pos.customer.PromptCustomerUpdatePrimaryAddressOp} verify
     * changes dialog.
     */
    @Override
    public String getDefaultPromptKey() {
        IParty customer = getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        String prompt = "VERIFY_CHANGE_PRIMARY_ADDRESS";
        // Employees get their own verification prompt; any other party type code, including null,
        // keeps the customer prompt.
        if ("EMPLOYEE".equals(customer.getPartyTypeCode())) {
            prompt = "VERIFY_EMP_CHANGE_PRIMARY_ADDRESS";
        }
        return prompt;
    }

    /**
     * {@inheritDoc}
     * Posts a primary address changed event carrying the selected {@link IQualifiedAddress}.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IQualifiedAddress selectedAddress = getSelectedAddress();
        // The new primary address is only announced through an event carrying the selected
        // address; this op itself saves nothing.
        Eventor eventor = new DefaultEventor(CustomerUtil.ADDRESS_CHANGED_EVENT_DESCRIPTOR);
        eventor.post(CustomerUtil.CUSTOMER_PRIMARY_ADDRESS_CHANGED, selectedAddress);
        return HELPER.completeResponse();
    }
}
