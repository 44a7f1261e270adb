/*
 * Applies a receipt copy when a POS transaction holds a non-voided tender line whose tender ID
 * equals the configured TENDER_ID, ignoring case.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

/**
 * This copy rule evaluates to true if the transaction contains a tender that matches the configurable tender ID.
 * 
 */
public class TenderIdRule extends AbstractRcptCopyRule {

    private String tenderId_ = null;

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("TENDER_ID".equalsIgnoreCase(argName) || "tenderId".equalsIgnoreCase(argName)) {
            // The value is cast to String, so a configured value of another type throws
            // ClassCastException.
            tenderId_ = (String) argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof IPosTransaction) {
            IPosTransaction tran = (IPosTransaction) argSource;

            List<ITenderLineItem> items = tran.getLineItems(ITenderLineItem.class);
            for (ITenderLineItem tenderLine : items) {
                // Voided lines are skipped; the line's ID is the receiver of equalsIgnoreCase, so
                // an unset tenderId_ compares as false rather than failing.
                if (!tenderLine.getVoid() && tenderLine.getTenderId().equalsIgnoreCase(tenderId_)) {
                    return true;
                }
            }
        }
        return false;
    }

}
