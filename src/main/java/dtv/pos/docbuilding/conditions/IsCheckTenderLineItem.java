/*
 * Matches a check tender line item whose tender id equals the "VALUE" parameter, ignoring case.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.ttr.ICheckTenderLineItem;

public class IsCheckTenderLineItem extends AbstractInvertableCondition {
    private String tndrId_;

    @Override
    public void setParameter(String name, Object value) {
        if ("VALUE".equalsIgnoreCase(name)) {
            tndrId_ = value.toString();
        } else {
            super.setParameter(name, value);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // Without a configured tender id no source can match, so this returns false before the
        // source is examined.
        if (tndrId_ == null) {
            return false;
        }
        if (argSource instanceof ICheckTenderLineItem) {
            // The configured id is the receiver, so a line with a null tender id just gives false.
            if (tndrId_.equalsIgnoreCase(((ICheckTenderLineItem) argSource).getTenderId())) {
                return true;
            }
        }
        return false;
    }
}
