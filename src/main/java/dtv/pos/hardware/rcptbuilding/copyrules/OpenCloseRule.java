/*
 * Applies a receipt copy to POS transactions whose type code names one of six transaction types:
 * workstation, system or cash drawer open or close.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.common.TransactionType;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Verifies open/close transactions
 * 
 */
public class OpenCloseRule extends AbstractRcptCopyRule {

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof IPosTransaction) {
            IPosTransaction transaction = (IPosTransaction) argSource;
            // The type code is read once and reused for all six comparisons.
            String transactionTypeCode = transaction.getTransactionTypeCode();
            // Each comparison ignores case; other transaction types and non-transaction sources
            // fall through to false.
            if (transactionTypeCode.equalsIgnoreCase(TransactionType.WORKSTATION_OPEN.getName())
                    || transactionTypeCode.equalsIgnoreCase(TransactionType.WORKSTATION_CLOSE.getName())
                    || transactionTypeCode.equalsIgnoreCase(TransactionType.SYSTEM_OPEN.getName())
                    || transactionTypeCode.equalsIgnoreCase(TransactionType.SYSTEM_CLOSE.getName())
                    || transactionTypeCode.equalsIgnoreCase(TransactionType.CASHDRAWER_OPEN.getName())
                    || transactionTypeCode.equalsIgnoreCase(TransactionType.CASHDRAWER_CLOSE.getName())) {
                return true;
            }
        }

        return false;
    }
}
