package dtv.service.req;

/**
 * A request to a service.
 */
public interface IServiceRequest {

}
