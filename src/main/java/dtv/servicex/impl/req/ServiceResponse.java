package dtv.servicex.impl.req;

import dtv.service.req.IServiceResponse;

/**
 * A service response that carries no data of its own (the answer of an update).
 */
public class ServiceResponse implements IServiceResponse {

}
