package dtv.pos.customer;

import dtv.pos.common.OpChainKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * If a customer is currently associated with this transaction, then does nothing. If a
 * customer hasn't been associated, executes the CHAIN_KEY chain to associate a customer with
 * the transaction.
 *
 */
public class EnsureCustomerAssignedOp extends AbstractCustomerAssignedOp {

    /**
     * Parameter key for the name of the chain to run
     */
    private static final String PARAM_CHAIN_KEY = "CHAIN_KEY";
    /**
     * The {@link OpChainKey} for the chain containing the associate customer operation.
     */
    protected OpChainKey chainKey_ = OpChainKey.valueOf("CUST_ASSOCIATION");

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Runs the configured chain and waits on it, passing a customer-required event.
        // isOperationApplicable limits this to transactions with no associated customer.
        return HELPER.getWaitStackChainResponse(chainKey_, CustomerUtil.getCustomerRequiredEvent(true));
    }

    /**
     * This operation is applicable only if there is currently no party associated with this
     * transaction.
     */
    @Override
    public boolean isOperationApplicable() {
        return getAssociatedCustomer() == null;
    }

    /**
     * If this parameter is given the name of a {@link OpChainKey}, it will be used as the chain key
     * to execute.
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched ignoring case. The value goes to OpChainKey.valueOf
        // unchanged and replaces the default chain. All other parameters go to the superclass.
        if (PARAM_CHAIN_KEY.equalsIgnoreCase(argName)) {
            chainKey_ = OpChainKey.valueOf(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

}
