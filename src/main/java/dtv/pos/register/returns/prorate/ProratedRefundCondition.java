package dtv.pos.register.returns.prorate;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

/**
 * Tests whether a line item is a prorated refund.
 */
public class ProratedRefundCondition extends AbstractInvertableCondition {

    /**
     * Returns <code> true </code> if the argSource is a refund that is being prorated.
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // Sources that are not line items fail the condition instead of throwing.
        return argSource instanceof IRetailTransactionLineItem
                && ProratedRefundProvider.isRefundProrated((IRetailTransactionLineItem) argSource);
    }
}
