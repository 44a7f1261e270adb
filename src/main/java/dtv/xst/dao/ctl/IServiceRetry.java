package dtv.xst.dao.ctl;

import dtv.data2.access.IDataModel;

/**
 * A call to an outside service that failed and is to be retried.
 */
public interface IServiceRetry
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the service id. */
    String getServiceId();

    /** Sets the service id. */
    void setServiceId(String argServiceId);

    /** Returns the service type. */
    String getServiceType();

    /** Sets the service type. */
    void setServiceType(String argServiceType);

    /** Returns the request data. */
    String getRequestData();

    /** Sets the request data. */
    void setRequestData(String argRequestData);
}
