package dtv.pos.register.cca.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.op.AbstractCancelCustAcctOp;

/**
 * Cancels a configurable customer account. Multiple accounts per customer are allowed.
 */
public class CancelConfigurableCustomerAccountOp extends AbstractCancelCustAcctOp {

    @Override
    protected boolean allowMultipleAccountPerCustomer() {
        return true;
    }

    @Override
    protected OpChainKey getOpChainKey() {
        return OpChainKey.valueOf("CANCEL_CUSTOMER_ACCOUNT_ITEM");
    }
}
