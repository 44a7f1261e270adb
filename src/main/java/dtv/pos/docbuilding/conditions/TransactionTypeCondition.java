/*
 * Decides whether a transaction's type code matches a transaction type read from configuration.
 * setParameter must receive the "TYPE" key before evaluation. Without it, conditionMetImpl logs an
 * error and reports false. A source that is not an IPosTransaction, or an exception while reading
 * or matching the code, also yields false.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.TransactionType;
import dtv.xst.dao.trn.IPosTransaction;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TransactionTypeCondition extends AbstractInvertableCondition {

    private static final Logger logger_ = LogManager.getLogger(TransactionTypeCondition.class);

    /**
     * Resolved once in setParameter through TransactionType.forName. It stays null until "TYPE" is
     * configured, and conditionMetImpl treats that as a configuration error.
     */
    private TransactionType<?> transactionTypeCode_;

    private static final String TRANSACTION_TYPE_KEY = "TYPE";

    /**
     * Allows the implementing <code>Condition</code> to respond to parameters from the
     * configuration.
     */
    @Override
    public void setParameter(String argName, Object argValue) {
        // The key is compared without case, so "type" also sets the code. Every other parameter
        // goes to the superclass.
        if (TRANSACTION_TYPE_KEY.equalsIgnoreCase(argName)) {
            transactionTypeCode_ = TransactionType.forName(argValue.toString());
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        boolean isMet = false;

        if (transactionTypeCode_ == null) {
            logger_.error("Transaction type code is null! Possible configuration error");
        }
        else if (argSource instanceof IPosTransaction) {
            try {

                String other = ((IPosTransaction) argSource).getTransactionTypeCode();

                isMet = transactionTypeCode_.matches(other);

            }
            catch (Exception ex) {
                logger_.error("CAUGHT EXCEPTION", ex);

                isMet = false;
            }
        }

        return isMet;
    }
}
