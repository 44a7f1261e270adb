/*
 * Transaction-creation operation for airside stores that stamps the current transaction with the
 * helper's properties and flight information. It runs only when the superclass allows it and the
 * helper says a transaction may start. Reversal defers to the superclass only when a transaction
 * exists in scope.
 */
package dtv.pos.flight.op;

import dtv.pos.flight.AirportHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.CreateTransactionAsNeededOp;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Operation used to create new transactions in Airside type stores
 */
public class CreateAirsideTransactionOp<T extends IPosTransaction> extends CreateTransactionAsNeededOp<T> {
    @Inject
    protected AirportHelper _helper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction tran = getTransaction();
        // Properties are applied before flight information, and both calls receive the same
        // transaction object.
        _helper.setTransactionProperties(tran);
        _helper.setTransactionFlightInformation(tran);
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // With no transaction in scope there is nothing to undo, so the reverse completes
        // directly.
        if (_transactionScope.getTransaction() != null) {
            return super.handleOpReverse(argEvent);
        }
        return HELPER.completeResponse();

    }

    @Override
    public boolean isOperationApplicable() {
        return super.isOperationApplicable() && _helper.canStartTransaction();
    }

}
