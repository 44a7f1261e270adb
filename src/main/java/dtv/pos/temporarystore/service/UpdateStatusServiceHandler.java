/*
 * Sends a status update to the base web target as an HTTP PUT. If the call fails, the handler
 * queues the request for retry instead of throwing. The stored retry data is the request's
 * toString text, which UpdateStatusRetryServiceHandler later resends.
 */
package dtv.pos.temporarystore.service;

import dtv.service.req.IServiceResponse;
import dtv.servicex.RetryServiceType;
import dtv.servicex.ServiceType;
import dtv.servicex.impl.AbstractJaxRsHandler;
import dtv.servicex.impl.req.ServiceResponse;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

public class UpdateStatusServiceHandler
        extends AbstractJaxRsHandler<IUpdateStatusServiceRequest, IServiceResponse> {
    @Override
    public IServiceResponse handleService(IUpdateStatusServiceRequest argServiceRequest,
                                          ServiceType<IUpdateStatusServiceRequest, IServiceResponse> argServiceType) {
        ServiceResponse updateResponse = null;
        Response rawResponse = null;
        try {
            WebTarget target = getBaseWebTarget();
            // Here the request object itself is given to Entity.json, while a retry sends its
            // toString text.
            rawResponse = target.request().put(Entity.json(argServiceRequest));
            checkForExceptions(rawResponse);
            updateResponse = rawResponse.readEntity(ServiceResponse.class);
        } catch (Exception ex) {
            // On failure, queue the request to be resent later
            RetryServiceType retryType = new RetryServiceType(argServiceType.getServiceHandlerId());
            // This text is what the retry handler later sends as the body, so the JSON-style
            // toString decides what a retry delivers.
            String retryRequest = argServiceRequest.toString();
            queueForRetry(retryType, retryRequest);
        } finally {
            if(rawResponse != null) {
                rawResponse.close();
            }
        }
        // Returns null whenever the call failed and was queued, so callers must allow for a null
        // response.
        return updateResponse;
    }
}
