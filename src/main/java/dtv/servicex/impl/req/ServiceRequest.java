package dtv.servicex.impl.req;

import dtv.service.req.IServiceRequest;

/**
 * Base of the service requests.
 */
public class ServiceRequest implements IServiceRequest {

}
