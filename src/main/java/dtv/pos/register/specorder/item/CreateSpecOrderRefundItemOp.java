/*
 * Configures the base refund-item op for special orders: the refund line uses the SP_ORDER_PAYMENT
 * non-physical type, and the op chain key is ADD_SPECIAL_ORDER_ITEM.
 */
package dtv.pos.register.specorder.item;

import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.op.AbstractCreateRefundItemOp;
import dtv.pos.register.type.NonPhysicalItemType;

//------------------------------------------------------------------------------
/**
 * Create refund item for a special order refund
 */
public class CreateSpecOrderRefundItemOp extends AbstractCreateRefundItemOp {

    /**
     * {@inheritDoc}
     */
    @Override
    protected NonPhysicalItemType getNonPhysItemType() {
        // CreateSpecOrderItemOp maps this type to PAYMENT_REFUND when the sale line is a return.
        return NonPhysicalItemType.SP_ORDER_PAYMENT;
    }
    
    @Override 
    protected OpChainKey getOpChainKey() {
        return OpChainKey.valueOf("ADD_SPECIAL_ORDER_ITEM");
    }

}
