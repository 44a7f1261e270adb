/*
 * Passes when the source is a tender control transaction whose type code equals the code set
 * through VALUE, ignoring case. Other sources fail.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.tsn.ITenderControlTransaction;

/**
 * Condition which handles tender control transaction.
 *
 *
 */
public class TenderControlTransTypeCondition extends AbstractInvertableCondition {

    private String typeCode_ = null;

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("VALUE".equalsIgnoreCase(argName)) {
            typeCode_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof ITenderControlTransaction) {
            ITenderControlTransaction trans = (ITenderControlTransaction) argSource;
            // The call is made on the configured code, so VALUE must be set before evaluation. A
            // null transaction type code simply gives no match.
            if (typeCode_.equalsIgnoreCase(trans.getTypeCode())) {
                return true;
            }
        }
        return false;
    }
}
