package dtv.pos.register.specorder.account;

import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.op.AbstractCancelCustAcctOp;

/**
 * Operation which invokes a cancel operation for the current customer account
 */
public class CancelSpecOrderAccountOp extends AbstractCancelCustAcctOp {

    /**
     * Special orders allow a customer to hold more than one account at once.
     */
    @Override
    protected boolean allowMultipleAccountPerCustomer() {
        return true;
    }

    @Override
    protected OpChainKey getOpChainKey() {
        return OpChainKey.valueOf("CANCEL_SP_ORDER_ITEM");
    }

}
