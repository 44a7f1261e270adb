package dtv.servicex.impl;

import dtv.data2.access.DataFactory;
import dtv.service.ServiceException;
import dtv.service.ServiceUnavailableException;
import dtv.service.req.IServiceRequest;
import dtv.service.req.IServiceResponse;
import dtv.servicex.RetryServiceType;
import dtv.servicex.ServiceType;
import dtv.xst.dao.ctl.IServiceRetry;

import java.util.UUID;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base of the handlers that serve a service type by calling a REST host.
 */
public abstract class AbstractJaxRsHandler<Q extends IServiceRequest, R extends IServiceResponse> {
    private static final Logger logger_ = LogManager.getLogger(AbstractJaxRsHandler.class);

    private String _baseUrl;

    /** One client for all handlers, as the callers make a handler per request. */
    private static Client client_;

    /**
     * Serves a request.
     * @param argServiceRequest the request
     * @param argServiceType the service type
     * @return the response
     */
    public abstract R handleService(Q argServiceRequest, ServiceType<Q, R> argServiceType);

    /**
     * Sets the address of the host (set by the bean configuration).
     * @param argBaseUrl the base URL
     */
    public void setBaseUrl(String argBaseUrl) {
        _baseUrl = argBaseUrl;
    }

    /**
     * Returns the target of the host.
     * @return the web target
     */
    protected WebTarget getBaseWebTarget() {
        return getClient().target(_baseUrl);
    }

    private static synchronized Client getClient() {
        if (client_ == null) {
            client_ = ClientBuilder.newClient();
        }
        return client_;
    }

    /**
     * Throws if the host answered with an error status.
     * @param argResponse the raw response
     */
    protected void checkForExceptions(Response argResponse) {
        Response.StatusType status = argResponse.getStatusInfo();
        if (status.getFamily() == Response.Status.Family.SUCCESSFUL) {
            return;
        }
        String message = "Service returned " + status.getStatusCode() + " " + status.getReasonPhrase();
        if (status.getStatusCode() == Response.Status.SERVICE_UNAVAILABLE.getStatusCode()
            || status.getStatusCode() == Response.Status.GATEWAY_TIMEOUT.getStatusCode()) {
            throw new ServiceUnavailableException(message);
        }
        throw new ServiceException(message);
    }

    /**
     * Turns a failure into the service exception the callers expect.
     * @param argException the failure
     * @return the service exception to throw
     */
    protected ServiceException translateException(Exception argException) {
        if (argException instanceof ServiceException) {
            return (ServiceException) argException;
        }
        if (argException instanceof ProcessingException) {
            return new ServiceUnavailableException("Service host not reachable: " + _baseUrl, argException);
        }
        return new ServiceException(argException);
    }

    /**
     * Stores a failed request so that it is sent again later.
     * @param argRetryType the retry type, naming the handler
     * @param argRequestData the request data to send again
     */
    protected void queueForRetry(RetryServiceType argRetryType, String argRequestData) {
        IServiceRetry retry = DataFactory.createObject(IServiceRetry.class);
        retry.setServiceId(UUID.randomUUID().toString());
        retry.setServiceType(argRetryType.getServiceHandlerId());
        retry.setRequestData(argRequestData);
        DataFactory.makePersistent(retry);
        logger_.info("Queued request for retry by [{}]", argRetryType.getServiceHandlerId());
    }
}
