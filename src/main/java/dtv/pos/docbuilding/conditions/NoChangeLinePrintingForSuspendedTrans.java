/*
 * Fails only for retail transactions whose status code is SUSPEND in any letter case; every other
 * source meets the condition.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.trl.IRetailTransactionModel;

public class NoChangeLinePrintingForSuspendedTrans extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof IRetailTransactionModel) {
            IRetailTransactionModel tran = (IRetailTransactionModel) argSource;
            String suspendedTrans = tran.getTransactionStatusCode();
            // Calling equalsIgnoreCase on the literal keeps a null status code from throwing; it
            // falls through as met.
            if ("SUSPEND".equalsIgnoreCase(suspendedTrans)) {
                return false;
            }
        }
        return true;
    }
}
