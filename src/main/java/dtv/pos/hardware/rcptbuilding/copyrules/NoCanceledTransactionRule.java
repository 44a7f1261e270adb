/*
 * Blocks a receipt copy only for a POS transaction whose status code matches the cancel status,
 * ignoring case.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.common.TransactionStatus;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * This rule verifies a transaction is not canceled
 * 
 */
public class NoCanceledTransactionRule extends AbstractRcptCopyRule {
    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof IPosTransaction) {
            IPosTransaction trans = (IPosTransaction) argSource;
            if (TransactionStatus.CANCEL.getName().equalsIgnoreCase(trans.getTransactionStatusCode())) {
                return false;
            }
        }
        // Any source that is not a POS transaction, and any other status, lets the rule apply.
        return true;
    }

}
