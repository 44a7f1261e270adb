/*
 * Applies a receipt copy to retail transaction models whose transaction type code matches the
 * transaction type set by the TYPE parameter.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.common.TransactionType;
import dtv.xst.dao.trl.IRetailTransactionModel;

public class SerialExchangeCopyRule extends AbstractRcptCopyRule {

    private TransactionType<?> transactionTypeCode_;

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("TYPE".equalsIgnoreCase(argName)) {
            // TransactionType.forName turns the configured name into a type object; other
            // parameter names go to the parent.
            transactionTypeCode_ = TransactionType.forName(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (!(argSource instanceof IRetailTransactionModel)) {
            return false;
        }
        IRetailTransactionModel tran = (IRetailTransactionModel) argSource;
        // The TransactionType's own matches method compares it with the model's type code.
        return transactionTypeCode_.matches(tran.getTransactionTypeCode());
    }

}
