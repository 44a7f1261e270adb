/*
 * Starts a new escrow transaction through TransactionHelper and completes at once.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Creates a transaction for escrow.
 *
 *
 */
public class CreateEscrowTransactionOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        TransactionHelper.createTransaction(TransactionType.ESCROW);
        return HELPER.completeResponse();
    }

}
