package dtv.pos.register.layaway.item;

import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.op.AbstractCreateRefundItemOp;
import dtv.pos.register.type.NonPhysicalItemType;

/**
 * This class is responsible for setting up the refund of a layaway payment.
 */
public class CreateLayawayRefundItemOp extends AbstractCreateRefundItemOp {

    @Override
    protected NonPhysicalItemType getNonPhysItemType() {
        // Refunds are created as layaway payment items and go through the same chain that adds
        // layaway items.
        return NonPhysicalItemType.LAYAWAY_PAYMENT;
    }

    @Override
    protected OpChainKey getOpChainKey() {
        return OpChainKey.valueOf("ADD_LAYAWAY_ITEM");
    }
}
