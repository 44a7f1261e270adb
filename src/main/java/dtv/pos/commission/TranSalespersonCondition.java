package dtv.pos.commission;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.TransactionHelper;
import dtv.xst.dao.trl.IRetailTransaction;

/**
 * Met when the source is a retail transaction with commissioned associates.
 *
 */
public class TranSalespersonCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {

        // Any source that is not a retail transaction, null included, reports the condition as not
        // met.
        if (argSource instanceof IRetailTransaction) {
            return TransactionHelper.hasCommissionedAssociates((IRetailTransaction)argSource);
        }

        return false;
    }
}
