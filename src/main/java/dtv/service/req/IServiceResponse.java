package dtv.service.req;

/**
 * The answer of a service to a request.
 */
public interface IServiceResponse {

}
