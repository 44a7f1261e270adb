package dtv.servicex;

import dtv.service.req.IServiceRequest;
import dtv.service.req.IServiceResponse;

/**
 * Names a service operation, with the request and response it takes; the name selects its handler.
 */
public class ServiceType<Q extends IServiceRequest, R extends IServiceResponse> {
    private final String _serviceHandlerId;

    /**
     * Creates the service type.
     * @param argServiceHandlerId the id of the handler that serves it
     */
    public ServiceType(String argServiceHandlerId) {
        _serviceHandlerId = argServiceHandlerId;
    }

    /** @return the id of the handler that serves this type */
    public String getServiceHandlerId() {
        return _serviceHandlerId;
    }

    @Override
    public String toString() {
        return _serviceHandlerId;
    }
}
