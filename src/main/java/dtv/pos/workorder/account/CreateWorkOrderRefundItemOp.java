/*
 * Configures the generic refund item flow for work orders: the item is a WORK_ORDER_DEPOSIT
 * non-physical item, and the ADD_WORK_ORDER_ITEM chain is run for it.
 */
package dtv.pos.workorder.account;

import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.op.AbstractCreateRefundItemOp;
import dtv.pos.register.type.NonPhysicalItemType;

/**
 * Creates the refund item for a work order deposit.
 */
public class CreateWorkOrderRefundItemOp extends AbstractCreateRefundItemOp {

    @Override
    protected NonPhysicalItemType getNonPhysItemType() {
        return NonPhysicalItemType.WORK_ORDER_DEPOSIT;
    }

    @Override
    protected OpChainKey getOpChainKey() {
        return OpChainKey.valueOf("ADD_WORK_ORDER_ITEM");
    }
}
