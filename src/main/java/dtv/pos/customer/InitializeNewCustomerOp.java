package dtv.pos.customer;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.crm.IParty;

import javax.inject.Inject;

/**
 * Creates a new customer and makes it the selected customer, keeping the former one as the
 * previous customer.
 */
@SuppressWarnings("unused")
public class InitializeNewCustomerOp extends Operation {

    @Inject
    private CustomerHelper _customerHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IParty party = _customerHelper.createParty(_stationState.getRetailLocationId());
        // The old selection is saved as previous before it is overwritten. Swapping these two
        // calls would store the new party in both keys. Previous may be null when nothing was
        // selected.
        setScopedValue(ValueKeys.PREVIOUS_CUSTOMER,
            (IParty)getScopedValue(ValueKeys.SELECTED_CUSTOMER));
        setScopedValue(ValueKeys.SELECTED_CUSTOMER, party);

        return HELPER.completeResponse();
    }
}
