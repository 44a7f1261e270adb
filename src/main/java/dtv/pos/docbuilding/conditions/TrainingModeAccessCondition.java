/*
 * Passes when the source is a POS transaction whose type code matches, ignoring case, the training
 * mode entry or exit transaction type. Any other source or type fails.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.TransactionType;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Condition which only passes when a training mode entry or exit transaction
 * is detected
 *
 *
 */
public class TrainingModeAccessCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof IPosTransaction) {
            IPosTransaction trans = (IPosTransaction) argSource;
            // The two checks are independent, and either match alone returns true.
            if ((trans.getTransactionTypeCode().equalsIgnoreCase(TransactionType.TRAINING_MODE_ENTRY.getName()))) {
                return true;
            }
            if ((trans.getTransactionTypeCode().equalsIgnoreCase(TransactionType.TRAINING_MODE_EXIT.getName()))) {
                return true;
            }

        }
        return false;
    }
}
