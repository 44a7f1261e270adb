/*
 * Resends a stored, failed temporary store submit call as an HTTP POST. The handler takes a
 * RetryServiceRequest, reads the saved request text from its IServiceRetry record, and posts it to
 * the base web target as JSON. The reply is read as a ServiceResponse. Any exception is logged
 * with the retry record's service id and type, then passed through the base class's
 * translateException and thrown.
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
 * This class is used to resend a failed Temporary Store Request submit service request.
 */
public class SubmitRequestRetryServiceHandler
    extends AbstractJaxRsHandler<RetryServiceRequest, IServiceResponse> {

    private static final Logger LOG = LogManager.getLogger(SubmitRequestRetryServiceHandler.class);

    public SubmitRequestRetryServiceHandler() {
    }

    @Override
    public IServiceResponse handleService(RetryServiceRequest argServiceRequest,
                                             ServiceType<RetryServiceRequest, IServiceResponse> argServiceType) {
        LOG.debug("Entered  temp store submit retry service handler");

        Response rawResponse = null;
        ServiceResponse submitResponse = null;
        // The retry record is used for both the body and the error message, so a null record fails
        // here, before the try block.
        IServiceRetry serviceRetry = argServiceRequest.getServiceRetry();
        LOG.debug("ServiceRetry=" + serviceRetry.toString());

        try {
            WebTarget target = getBaseWebTarget();
            LOG.debug("Web target = " + target.getUri().toString());
            LOG.debug("Data being sent = " + argServiceRequest.getServiceRetry().getRequestData());
            // The saved request text is posted as it is, not rebuilt from the request fields.
            rawResponse = target.request().post(Entity.json(argServiceRequest.getServiceRetry().getRequestData()));
            LOG.debug("rawResponse = " + rawResponse.getStatusInfo().getStatusCode() + ":" + rawResponse.getStatusInfo().getReasonPhrase());

            // The base handler checks the response before the body is read. Anything it throws is
            // handled by the catch below.
            checkForExceptions(rawResponse);
            submitResponse = rawResponse.readEntity(ServiceResponse.class);
            return submitResponse;

        } catch (Exception ex) {
            LOG.error("An exception was caught trying to resend the service request for ["
                    + serviceRetry.getServiceId() + "/" + serviceRetry.getServiceType() + "].", ex);

            throw translateException(ex);
        }

    }

}
