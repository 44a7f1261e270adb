package dtv.xst.xom.impl.order.xchreturn;

import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.xom.impl.order.lookup.OrderServiceRequest;

/**
 * Records the return, in a store, of goods of an order taken online.
 */
public class OMSXchReturnRequest extends OrderServiceRequest {
    private final IRetailTransaction _returnTransaction;

    /**
     * Creates the request.
     * @param argReturnTransaction the return transaction
     */
    public OMSXchReturnRequest(IRetailTransaction argReturnTransaction) {
        _returnTransaction = argReturnTransaction;
    }

    /** @return the return transaction */
    public IRetailTransaction getReturnTransaction() {
        return _returnTransaction;
    }
}
