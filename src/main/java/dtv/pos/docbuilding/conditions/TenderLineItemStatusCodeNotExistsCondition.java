/*
 * Passes unless the source is a retail transaction holding a tender line whose status code equals
 * the configured code, ignoring case. Sources that are not retail transactions pass, and so do
 * transactions with no tender lines.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

/**
 * Condition which passes if no tender line item has the configured status code
 *
 *
 */
public class TenderLineItemStatusCodeNotExistsCondition extends AbstractInvertableCondition {
    private String tenderStatusCode_;

    @Override
    public void setParameter(String argName, Object argValue) {
        // The parameter name is matched ignoring case, so both VALUE and value set the code.
        if ("value".equalsIgnoreCase(argName)) {
            tenderStatusCode_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof IRetailTransaction) {
            IRetailTransaction trans = (IRetailTransaction) argSource;
            List<ITenderLineItem> lineItems = trans.getLineItemsByTypeCode(LineItemType.TENDER.getName(),
                    ITenderLineItem.class);
            if (lineItems != null) {
                for (ITenderLineItem tenderLine : lineItems) {
                    // The call is made on each line's status code, so every tender line must have
                    // one. The first match returns false at once.
                    if (tenderLine.getTenderStatusCode().equalsIgnoreCase(tenderStatusCode_)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
