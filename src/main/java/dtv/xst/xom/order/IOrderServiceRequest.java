package dtv.xst.xom.order;

import dtv.service.req.IServiceRequest;

/**
 * A request to the order services, made by a store and a user.
 */
public interface IOrderServiceRequest extends IServiceRequest {
    /** @return the store id */
    long getStoreId();

    /** @param argStoreId the store id */
    void setStoreId(long argStoreId);

    /** @return the employee id */
    String getEmployeeId();

    /** @param argEmployeeId the employee id */
    void setEmployeeId(String argEmployeeId);

    /** @return the transaction id */
    String getTransactionId();

    /** @param argTransactionId the transaction id */
    void setTransactionId(String argTransactionId);
}
