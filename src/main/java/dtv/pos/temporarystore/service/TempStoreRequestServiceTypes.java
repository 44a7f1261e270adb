/*
 * Holds the two typed keys that select the submit and status-update services of the temporary
 * store request API. Each key is built from a fixed name.
 */
package dtv.pos.temporarystore.service;

import dtv.service.req.IServiceResponse;
import dtv.servicex.ServiceType;

public final class TempStoreRequestServiceTypes {

    public final static ServiceType<ISubmitRequestServiceRequest, IServiceResponse> TEMP_STORE_SUBMIT_REQUEST =
            new ServiceType<>("TEMP_STORE_SUBMIT_REQUEST");
    public final static ServiceType<IUpdateStatusServiceRequest, IServiceResponse> TEMP_STORE_UPDATE_STATUS =
            new ServiceType<>("TEMP_STORE_UPDATE_STATUS");
}
