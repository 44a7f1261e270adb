package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.common.TransactionType;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Applies only to POS transactions whose type code matches the type configured through the TYPE
 * parameter. Other sources never apply.
 */
public class TransactionTypeRule extends AbstractRcptCopyRule {
    private TransactionType<?> transactionTypeCode_;

    /**
     * {@inheritDoc}
     *
     * @see dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule#setParameter(java.lang.String,
     *      java.lang.Object)
     */
    @Override
    public void setParameter(String argName, Object argValue) {
        // The parameter name is compared ignoring case. Any other parameter is passed to the
        // superclass.
        if ("TYPE".equalsIgnoreCase(argName)) {
            transactionTypeCode_ = TransactionType.forName(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Returns true if the transaction type code matches the type received through the parameter.
     *
     * @param argSource - Datasource used to generate receipt.
     * @return Returns a boolean value indicating if the rule applies to the receipt
     */
    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (!(argSource instanceof IPosTransaction)) {
            return false;
        }
        IPosTransaction tran = (IPosTransaction)argSource;
        // Matching is left to the configured type's matches method, so the type must be set before
        // receipts are checked.
        return transactionTypeCode_.matches(tran.getTransactionTypeCode());
    }
}
