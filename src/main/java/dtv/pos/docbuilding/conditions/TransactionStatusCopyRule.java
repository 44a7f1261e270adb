/*
 * Copy rule that applies when the source is a POS transaction whose status code equals the code
 * set through STATUS, ignoring case.
 */
package dtv.pos.docbuilding.conditions;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Copy rule which determines if the rule applies based on the transaction
 * status.
 *
 *
 */
public class TransactionStatusCopyRule extends AbstractRcptCopyRule {
    /**
     * Starts empty rather than null, so an unset STATUS never throws. It then matches only an
     * empty status code, and a null status code never matches.
     */
    private String transStatusCode_ = "";

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("STATUS".equalsIgnoreCase(argName)) {
            transStatusCode_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (!(argSource instanceof IPosTransaction)) {
            return false;
        }
        IPosTransaction tran = (IPosTransaction) argSource;
        return transStatusCode_.equalsIgnoreCase(tran.getTransactionStatusCode());
    }
}
