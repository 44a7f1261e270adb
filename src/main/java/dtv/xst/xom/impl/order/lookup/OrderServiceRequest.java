package dtv.xst.xom.impl.order.lookup;

import dtv.xst.xom.order.IOrderServiceRequest;

/**
 * Base of the order service requests: the store and user that make them.
 */
public class OrderServiceRequest implements IOrderServiceRequest {
    private long _storeId;
    private String _employeeId;
    private String _transactionId;

    /** @return the store id */
    public long getStoreId() {
        return _storeId;
    }

    /** @param argStoreId the store id */
    public void setStoreId(long argStoreId) {
        _storeId = argStoreId;
    }

    /** @return the employee id */
    public String getEmployeeId() {
        return _employeeId;
    }

    /** @param argEmployeeId the employee id */
    public void setEmployeeId(String argEmployeeId) {
        _employeeId = argEmployeeId;
    }

    /** @return the transaction id */
    public String getTransactionId() {
        return _transactionId;
    }

    /** @param argTransactionId the transaction id */
    public void setTransactionId(String argTransactionId) {
        _transactionId = argTransactionId;
    }
}
