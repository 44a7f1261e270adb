/* Stand-in for the central temporary store service: decides the temporary store requests of the stores of this machine's database and records their status changes there. */
package dtv.pos.temporarystore.service;

import com.micros_retail.xm.cheetah.data.ServerInfo;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.framework.appmanagement.IAssignMobileServer;
import dtv.pos.temporarystore.TemporaryStoreRequestStatus;
import dtv.service.req.IServiceResponse;
import dtv.service.ServiceException;
import dtv.servicex.impl.req.ServiceResponse;
import dtv.xst.dao.loc.ITemporaryStoreRequest;
import dtv.xst.dao.loc.TemporaryStoreRequestId;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A request is approved when it starts today or later and its dates meet no other approved request of the store;
 * an approved request gets the mobile server its registers connect to. Otherwise it is rejected, with the reason in
 * its notes. The decision is written to the request as the store keeps it.
 */
public class LocalTempStoreRequestServices implements ITempStoreRequestServices {

    private static final Logger logger_ = LogManager.getLogger(LocalTempStoreRequestServices.class);
    private static final IQueryKey<ITemporaryStoreRequest> REQUESTS =
            new QueryKey<>("TEMP_STORE_REQUEST", ITemporaryStoreRequest.class);

    @Inject
    private IAssignMobileServer _serverAssigner;

    @Override
    public IServiceResponse submitRequest(ISubmitRequestServiceRequest argRequest) throws ServiceException {
        SubmitRequestServiceRequest request = (SubmitRequestServiceRequest) argRequest;
        ITemporaryStoreRequest stored = find(request.getOrganizationId(), request.getRetailLocationId(), request.getRequestId());
        Date start = parse(request.getStartDateStr());
        Date end = parse(request.getEndDateStr());
        // the central office keeps the request as the store sent it
        stored.setRequestType(request.getRequestType());
        stored.setDescription(request.getDescription());
        stored.setStartDate(start);
        stored.setEndDate(end);
        stored.setStoreCreated(request.getStoreCreated());
        stored.setUseStoreTaxLocation(request.getUseStoreTaxLocation());
        String refusal = null;
        if (start == null || start.before(startOfToday())) {
            refusal = "The temporary store must start today or later.";
        }
        else if (overlapsApproved(request, start, end)) {
            refusal = "The dates meet those of another approved temporary store of the store.";
        }
        if (refusal == null) {
            // the registers of the temporary store connect to the mobile server assigned to its first register
            ServerInfo server = _serverAssigner.assignServer(request.getRetailLocationId(), 1);
            stored.setAssignedServerHost(server.getHostname());
            stored.setAssignedServerPort(server.getPort());
            stored.setStatus(TemporaryStoreRequestStatus.APPROVED.getName());
            stored.setApproveRejectNotes(null);
        }
        else {
            stored.setStatus(TemporaryStoreRequestStatus.REJECTED.getName());
            stored.setApproveRejectNotes(refusal);
        }
        logger_.info("temporary store request {} of store {}: {}", request.getRequestId(), request.getRetailLocationId(),
                stored.getStatus());
        DataFactory.makePersistent(stored);
        return new ServiceResponse();
    }

    @Override
    public IServiceResponse updateStatus(IUpdateStatusServiceRequest argRequest) throws ServiceException {
        UpdateStatusServiceRequest request = (UpdateStatusServiceRequest) argRequest;
        ITemporaryStoreRequest stored = find(request.getOrganizationId(), request.getRetailLocationId(), request.getRequestId());
        stored.setStatus(request.getStatus());
        DataFactory.makePersistent(stored);
        return new ServiceResponse();
    }

    /* The request as stored, or a new one of that id. */
    private static ITemporaryStoreRequest find(Long argOrganizationId, long argRetailLocationId, Long argRequestId) {
        TemporaryStoreRequestId id = new TemporaryStoreRequestId();
        id.setOrganizationId(argOrganizationId);
        id.setRetailLocationId(argRetailLocationId);
        id.setRequestId(argRequestId);
        ITemporaryStoreRequest stored = DataFactory.getObjectByIdNoThrow(id);
        return (stored != null) ? stored : DataFactory.createObject(id, ITemporaryStoreRequest.class);
    }

    private static boolean overlapsApproved(SubmitRequestServiceRequest argRequest, Date argStart, Date argEnd) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", argRequest.getOrganizationId());
        params.put("argRetailLocationId", argRequest.getRetailLocationId());
        params.put("argStatus", TemporaryStoreRequestStatus.APPROVED.getName());
        for (ITemporaryStoreRequest other : DataFactory.getObjectByQueryNoThrow(REQUESTS, params)) {
            boolean sameRequest = other.getRequestId().equals(argRequest.getRequestId());
            boolean endsBefore = (other.getEndDate() != null) && other.getEndDate().before(argStart);
            boolean startsAfter = (argEnd != null) && other.getStartDate().after(argEnd);
            if (!sameRequest && !endsBefore && !startsAfter) {
                return true;
            }
        }
        return false;
    }

    private static Date parse(String argDate) {
        try {
            return (argDate == null) ? null : new SimpleDateFormat("yyyy-MM-dd").parse(argDate);
        }
        catch (ParseException ex) {
            return null;
        }
    }

    private static Date startOfToday() {
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            return day.parse(day.format(new Date()));
        }
        catch (ParseException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
