package dtv.docbuilding.conditions;

import dtv.xst.dao.trl.IRetailTransactionLineItem;

/**
 * Met for a voided transaction line (inverted: for a line that is not voided).
 */
public class VoidedLineCondition extends AbstractInvertableCondition {

    /** {@inheritDoc} */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        return (argSource instanceof IRetailTransactionLineItem) && ((IRetailTransactionLineItem) argSource).getVoid();
    }
}
