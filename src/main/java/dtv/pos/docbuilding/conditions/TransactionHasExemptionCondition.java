package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.trl.IRetailTransaction;

/**
 * Condition which is satisfied if transaction has some tax exemption property.
 *
 */
public class TransactionHasExemptionCondition extends AbstractInvertableCondition {

    /*
     * (non-Javadoc)
     *
     * @see
     * dtv.docbuilding.conditions.AbstractInvertableCondition#conditionMetImpl
     * (java.lang.Object)
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // The cast is unguarded: a null source fails and any non-transaction source throws.
        IRetailTransaction tran = (IRetailTransaction) argSource;
        if (tran != null) {
            // Either an exemption object or a SELECTEDTAXEXEMPTION property is enough to pass.
            return (tran.getTaxExemption() != null) || (tran.getProperty("SELECTEDTAXEXEMPTION") != null);
        }
        return false;
    }

}
