/*
 * Copy rule that lets a receipt copy print by default. Only a POS transaction whose status is
 * cancel is gated by the print-canceled-transactions configuration setting.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionStatus;
import dtv.xst.dao.trn.IPosTransaction;

public class CanceledTransactionReceiptEnabledRule extends AbstractRcptCopyRule {

    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof IPosTransaction) {
            IPosTransaction trans = (IPosTransaction) argSource;
            if (TransactionStatus.CANCEL.getName().equalsIgnoreCase(trans.getTransactionStatusCode())) {
                return ConfigurationMgr.printCanceledTransactions();
            }
        }
        // Non-transactions and transactions in any other status always pass.
        return true;
    }
}
