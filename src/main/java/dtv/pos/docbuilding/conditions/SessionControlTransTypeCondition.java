/*
 * Passes when the source is a session control transaction whose type code equals the code set
 * through VALUE, ignoring case. Any other source fails.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.tsn.ISessionControlTransaction;

/**
 * Condition which handles session control transaction.
 *
 *
 */
public class SessionControlTransTypeCondition extends AbstractInvertableCondition {

    /**
     * Stays null until VALUE is given. equalsIgnoreCase with a null argument returns false, so the
     * condition then never passes.
     */
    private String typeCode_;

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
        if (argSource instanceof ISessionControlTransaction) {
            ISessionControlTransaction trans = (ISessionControlTransaction) argSource;
            if (trans != null && trans.getTypeCode().equalsIgnoreCase(typeCode_)) {
                return true;
            }
        }
        return false;
    }
}
