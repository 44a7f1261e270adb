package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

import java.util.List;

/**
 * Determines whether any of the {@link ICreditDebitTenderLineItem} objects associate to the {@link IPosTransaction}
 * have been marked as "needing an imprint"
 * 
 */
public class TenderImprintRule extends AbstractRcptCopyRule {

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof IPosTransaction) {
            IPosTransaction tran = (IPosTransaction) argSource;

            List<ICreditDebitTenderLineItem> lineItems = tran.getLineItems(ICreditDebitTenderLineItem.class);
            // A null list is treated like an empty one.
            if (lineItems != null) {
                for (ICreditDebitTenderLineItem lineItem : lineItems) {
                    // Voided credit/debit lines are ignored. One live line marked for imprint is
                    // enough.
                    if (!lineItem.getVoid() && lineItem.getImprint()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
