package dtv.servicex;

import dtv.service.req.IServiceResponse;
import dtv.servicex.impl.req.RetryServiceRequest;

/**
 * The service type of a request that failed and is queued to be sent again by the same handler.
 */
public class RetryServiceType extends ServiceType<RetryServiceRequest, IServiceResponse> {
    /**
     * Creates the type.
     * @param argServiceHandlerId the id of the handler that failed to send the request
     */
    public RetryServiceType(String argServiceHandlerId) {
        super(argServiceHandlerId);
    }
}
