/*
 * Records the switch into or out of training mode as a transaction that is completed and saved at
 * once. A MODE parameter chooses between the entry and exit transaction types, and entry is the
 * default. Any other parameter is handled by the base operation.
 */
package dtv.pos.register;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Operation used during training mode.
 */
public class CreateTrainingTransactionOp extends Operation {
    private TransactionType<IPosTransaction> transType_ = TransactionType.TRAINING_MODE_ENTRY;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The operator party object is detached and only its id is kept. The created transaction
        // must therefore already have an operator, or operator.getPartyId() fails.
        IPosTransaction tran = TransactionHelper.createTransaction(transType_);
        IParty operator = tran.getOperatorParty();
        tran.setOperatorParty(null);
        tran.setOperatorPartyId(operator.getPartyId());

        TransactionHelper.completeTransaction(tran, TransactionStatus.COMPLETE);
        TransactionHelper.persistTransaction(tran);
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name and value are case-insensitive, and a MODE value other than ENTER or
        // EXIT leaves the current type unchanged.
        if ("MODE".equalsIgnoreCase(argName)) {
            if ("ENTER".equalsIgnoreCase(argValue)) {
                transType_ = TransactionType.TRAINING_MODE_ENTRY;
            }
            else if ("EXIT".equalsIgnoreCase(argValue)) {
                transType_ = TransactionType.TRAINING_MODE_EXIT;
            }
        }
        else {
            super.setParameter(argName, argValue);
        }
    }
}
