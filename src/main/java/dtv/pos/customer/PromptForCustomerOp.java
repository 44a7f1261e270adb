package dtv.pos.customer;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * This op is triggered by the selection of "New customer" from the customer history menu and
 * will launch the cust_association chain to find a valid customer.
 */
public class PromptForCustomerOp extends EnsureCustomerAssignedOp {

    /**
     * {@inheritDoc}
     *
     * Launches the customer association chain with a customer-not-required event.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Passing false starts the association chain as customer-not-required, unlike the login
        // path, which reads that flag from configuration.
        return HELPER.getCompleteStackChainResponse(chainKey_,
                CustomerUtil.getCustomerRequiredEvent(false));
    }
}
