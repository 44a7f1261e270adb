/*
 * Supplies work order settings to the generic account cancel flow: a customer may hold several
 * such accounts, and cancelled items run through the CANCEL_WORK_ORDER_ITEM chain.
 */
package dtv.pos.workorder.account;

import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.op.AbstractCancelCustAcctOp;

/**
 * Cancels a work order account.
 */
public class CancelWorkOrderAccountOp extends AbstractCancelCustAcctOp {

    @Override
    protected boolean allowMultipleAccountPerCustomer() {
        return true;
    }

    @Override
    protected OpChainKey getOpChainKey() {
        return OpChainKey.valueOf("CANCEL_WORK_ORDER_ITEM");
    }
}
