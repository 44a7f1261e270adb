package dtv.pos.temporarystore;

import dtv.data2.ITrainingModeHelper;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.temporarystore.service.ISubmitRequestServiceRequest;
import dtv.pos.temporarystore.service.ITempStoreRequestServices;
import dtv.pos.temporarystore.service.IUpdateStatusServiceRequest;
import dtv.pos.temporarystore.service.SubmitRequestServiceRequest;
import dtv.pos.temporarystore.service.SubmitRequestServiceResponse;
import dtv.pos.temporarystore.service.TempStoreRequestServiceTypes;
import dtv.pos.temporarystore.service.TrainingTempStoreRequestServicesImpl;
import dtv.pos.temporarystore.service.UpdateStatusServiceHandler;
import dtv.pos.temporarystore.service.UpdateStatusServiceRequest;
import dtv.service.req.IServiceResponse;
import dtv.servicex.RetryServiceType;
import dtv.servicex.ServiceType;
import dtv.servicex.impl.AbstractJaxRsHandler;
import dtv.servicex.impl.req.ServiceResponse;
import dtv.util.StringUtils;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.loc.ITemporaryStoreRequest;

import javax.inject.Inject;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sends temporary store requests and their status changes to the central temporary store service: over REST at the
 * setting TemporaryStoreServiceUrl (a failed send is queued for retry), else to the temporary store services of this
 * machine, whose decision (approval, server assigned) the request then carries. Not available in training mode.
 */
public class TemporaryStoreHelper {

    private static final Logger logger_ = LogManager.getLogger(TemporaryStoreHelper.class);
    private static final String REQUEST_SEQUENCE = "TEMP_STORE_REQUEST";

    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    @Inject
    private ITempStoreRequestServices _tempStoreServices;

    /**
     * Sends a new (or changed) request; a request without an id gets one.
     *
     * @param argRequest the request
     * @return the answer of the service, null if it was not sent (no service, or queued for retry)
     */
    public IServiceResponse submitNewTempStoreRequest(ITemporaryStoreRequest argRequest) {
        if (_trainingModeHelper.isTrainingMode()) {
            return new TrainingTempStoreRequestServicesImpl().submitRequest(new SubmitRequestServiceRequest(argRequest));
        }
        if (argRequest.getRequestId() == null) {
            argRequest.setRequestId(SequenceFactory.getNextLongValue(REQUEST_SEQUENCE));
        }
        String url = _sysConfig.getTemporaryStoreServiceUrl();
        if (StringUtils.isEmpty(url)) {
            IServiceResponse response = _tempStoreServices.submitRequest(new SubmitRequestServiceRequest(argRequest));
            takeDecision(argRequest, response);
            return response;
        }
        SubmitHandler handler = new SubmitHandler();
        handler.setBaseUrl(url);
        return handler.handleService(new SubmitRequestServiceRequest(argRequest),
                TempStoreRequestServiceTypes.TEMP_STORE_SUBMIT_REQUEST);
    }

    /**
     * Sends the new status of a request.
     *
     * @param argOrganizationId the organization
     * @param argRetailLocationId the store of the request
     * @param argRequestId the request
     * @param argStatus the new status
     * @return the answer of the service, null if it was not sent (no service, or queued for retry)
     */
    public IServiceResponse updateTempStoreReqestStatus(Long argOrganizationId, long argRetailLocationId,
            Long argRequestId, TemporaryStoreRequestStatus argStatus) {
        IUpdateStatusServiceRequest request =
                new UpdateStatusServiceRequest(argOrganizationId, argRetailLocationId, argRequestId, argStatus);
        if (_trainingModeHelper.isTrainingMode()) {
            return new TrainingTempStoreRequestServicesImpl().updateStatus(request);
        }
        String url = _sysConfig.getTemporaryStoreServiceUrl();
        if (StringUtils.isEmpty(url)) {
            return _tempStoreServices.updateStatus(request);
        }
        UpdateStatusServiceHandler handler = new UpdateStatusServiceHandler();
        handler.setBaseUrl(url);
        return handler.handleService(request, TempStoreRequestServiceTypes.TEMP_STORE_UPDATE_STATUS);
    }

    /* The service's decision on a request, as the store keeps the request: its status, notes and server. */
    private static void takeDecision(ITemporaryStoreRequest argRequest, IServiceResponse argResponse) {
        if (argResponse instanceof SubmitRequestServiceResponse) {
            SubmitRequestServiceResponse decision = (SubmitRequestServiceResponse) argResponse;
            argRequest.setStatus(decision.getStatus());
            argRequest.setApproveRejectNotes(decision.getApproveRejectNotes());
            argRequest.setAssignedServerHost(decision.getAssignedServerHost());
            argRequest.setAssignedServerPort(decision.getAssignedServerPort());
        }
    }

    /** Posts a new request; on failure queues it for the submit retry handler. */
    private static final class SubmitHandler extends AbstractJaxRsHandler<ISubmitRequestServiceRequest, IServiceResponse> {
        @Override
        public IServiceResponse handleService(ISubmitRequestServiceRequest argRequest,
                ServiceType<ISubmitRequestServiceRequest, IServiceResponse> argServiceType) {
            Response raw = null;
            try {
                raw = getBaseWebTarget().request().post(Entity.json(argRequest));
                checkForExceptions(raw);
                return raw.readEntity(ServiceResponse.class);
            } catch (Exception ex) {
                logger_.warn("cannot send temporary store request; queued for retry", ex);
                queueForRetry(new RetryServiceType(argServiceType.getServiceHandlerId()), argRequest.toString());
                return null;
            } finally {
                if (raw != null) {
                    raw.close();
                }
            }
        }
    }
}
