/*
 * Applies a receipt copy when a POS transaction has at least one tender line with refund tender
 * status.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

/**
 * Tests if the current transaction has an actual refund
 * 
 */
public class RefundRule extends AbstractRcptCopyRule {
    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof IPosTransaction) {
            IPosTransaction tran = (IPosTransaction) argSource;

            List<ITenderLineItem> items = tran.getLineItems(ITenderLineItem.class);
            for (ITenderLineItem tenderLine : items) {
                // Voided tender lines are ignored, so a refund that was voided does not trigger
                // the copy, and the first live refund line ends the scan.
                if (!tenderLine.getVoid() && tenderLine.getTenderStatusCode().equalsIgnoreCase(TenderStatus.REFUND.getName())) {
                    return true;
                }
            }
        }
        return false;

    }
}
