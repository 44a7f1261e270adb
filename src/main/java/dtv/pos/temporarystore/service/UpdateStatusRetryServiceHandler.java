/*
 * Resends a stored, failed temporary store status update as an HTTP PUT. The handler reads the
 * saved request text from the RetryServiceRequest's IServiceRetry record and sends it to the base
 * web target as JSON. The reply is read as a ServiceResponse. Any exception is logged with the
 * retry record's service id and type, then passed through the base class's translateException and
 * thrown. The flow matches the submit retry handler except for the HTTP method.
 */
package dtv.pos.temporarystore.service;

import dtv.service.req.IServiceResponse;
import dtv.servicex.ServiceType;
import dtv.servicex.impl.AbstractJaxRsHandler;
import dtv.servicex.impl.req.RetryServiceRequest;
import dtv.servicex.impl.req.ServiceResponse;
import dtv.xst.dao.ctl.IServiceRetry;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is used to resend a failed Update Status service request to a Temporary Store Request Service.
 */
public class UpdateStatusRetryServiceHandler
        extends AbstractJaxRsHandler<RetryServiceRequest, IServiceResponse> {

    private static final Logger LOG = LogManager.getLogger(UpdateStatusRetryServiceHandler.class);

    public UpdateStatusRetryServiceHandler() {
    }

    @Override
    public IServiceResponse handleService(RetryServiceRequest argServiceRequest,
                                          ServiceType<RetryServiceRequest, IServiceResponse> argServiceType) {
        LOG.debug("Entered  temp store update retry service handler");

        Response rawResponse = null;
        IServiceResponse updateResponse = null;
        // The retry record feeds the body, the log lines and the error message. A null record
        // fails here, outside the try block.
        IServiceRetry serviceRetry = argServiceRequest.getServiceRetry();
        LOG.debug("ServiceRetry=" + serviceRetry.toString());

        try {
            WebTarget target = getBaseWebTarget();
            LOG.debug("Web target = " + target.getUri().toString());
            LOG.debug("Data being sent = " + argServiceRequest.getServiceRetry().getRequestData());
            // Sends the stored text as it is. For updates queued by UpdateStatusServiceHandler,
            // that text is the JSON-style output of the request's toString.
            rawResponse = target.request().put(Entity.json(argServiceRequest.getServiceRetry().getRequestData()));
            LOG.debug("rawResponse = " + rawResponse.getStatusInfo().getStatusCode() + ":" + rawResponse.getStatusInfo().getReasonPhrase());

            // The base handler checks the response before the body is read. Anything it throws
            // goes to the catch below.
            checkForExceptions(rawResponse);
            updateResponse = rawResponse.readEntity(ServiceResponse.class);
            return updateResponse;

        } catch (Exception ex) {
            LOG.error("An exception was caught trying to resend the service request for ["
                    + serviceRetry.getServiceId() + "/" + serviceRetry.getServiceType() + "].", ex);

            throw translateException(ex);
        }

    }

}
