/*
 * Passes for a retail transaction that either carries a tax exemption or has a
 * SELECTEDTAXEXEMPTION property. Anything else fails.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.trl.IRetailTransaction;

/**
 * Condition which passes if source is <code>IRetailTransaction</code> and has a
 * tax exemption property.
 *
 *
 */
public class TaxExemptionTransactionCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (!(argSource instanceof IRetailTransaction)) {
            return false;
        }
        IRetailTransaction trans = (IRetailTransaction) argSource;
        // Either marker is enough. The property is checked only for being non-null, not for its
        // value.
        boolean result = trans.getTaxExemption() != null || trans.getProperty("SELECTEDTAXEXEMPTION") != null;
        return result;
    }
}
