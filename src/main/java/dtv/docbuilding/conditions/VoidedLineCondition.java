package dtv.docbuilding.conditions;

import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.xom.IOrderDetail;

/**
 * Met for a voided transaction line or order detail (inverted: for one that is not voided).
 */
public class VoidedLineCondition extends AbstractInvertableCondition {

    /** {@inheritDoc} */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        return ((argSource instanceof IRetailTransactionLineItem) && ((IRetailTransactionLineItem) argSource).getVoid())
                || ((argSource instanceof IOrderDetail) && ((IOrderDetail) argSource).getVoid());
    }
}
