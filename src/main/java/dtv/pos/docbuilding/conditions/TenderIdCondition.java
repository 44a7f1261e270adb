/*
 * Passes when the source is a tender line item whose tender id, upper-cased, is among the ids
 * added through TENDER_ID or tenderId parameters.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.HashSet;
import java.util.Set;

/**
 * Condition which verifies a tender id matching source item.
 *
 *
 */
public class TenderIdCondition extends AbstractInvertableCondition {
    /**
     * Each matching parameter adds one id, so repeated parameters build a set in which duplicates
     * collapse.
     */
    private final Set<String> tenderIds_ = new HashSet<String>();

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("TENDER_ID".equalsIgnoreCase(argName) || "tenderId".equalsIgnoreCase(argName)) {
            tenderIds_.add(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof ITenderLineItem) {
            ITenderLineItem lineItem = (ITenderLineItem) argSource;
            // Configured ids are stored as given while the line's id is upper-cased, so only ids
            // written in upper case can match.
            if (tenderIds_.contains(lineItem.getTenderId().toUpperCase())) {
                return true;
            }
        }
        return false;
    }
}
