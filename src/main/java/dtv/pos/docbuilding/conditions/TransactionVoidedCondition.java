/*
 * Reports the post-void flag of an IPosTransaction source; any other source never meets the
 * condition.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Tests if the transaction has been voided.
 * 
 */
public class TransactionVoidedCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof IPosTransaction) {
            return ((IPosTransaction) argSource).getPostVoid();
        }
        else {
            return false;
        }
    }
}
