/*
 * Starts a new no sale transaction through TransactionHelper and completes at once, with a debug
 * log line.
 */
package dtv.pos.nosale;

import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CreateNoSaleTransactionOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(CreateNoSaleTransactionOp.class);

    public CreateNoSaleTransactionOp() {
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        logger_.debug("NOSALE - creating no sale transaction");
        // The transaction returned by createTransaction is not kept by this op.
        TransactionHelper.createTransaction(dtv.pos.common.TransactionType.NO_SALE);
        return HELPER.completeResponse();
    }

}
