/*
 * Returns the imprint flag of a credit/debit tender line item as the condition result; every other
 * source gives false.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

public class ImprintCreditDebitCardCondition extends AbstractInvertableCondition {

    public ImprintCreditDebitCardCondition() {
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof ICreditDebitTenderLineItem) {
            return ((ICreditDebitTenderLineItem) argSource).getImprint();
        }
        return false;
    }
}
