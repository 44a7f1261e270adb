/* Stand-in for the central temporary store service: decides the temporary store requests of the stores of this machine and keeps its own record of them (the file data/tempstore-requests.properties). */
package dtv.pos.temporarystore.service;

import com.micros_retail.xm.cheetah.data.ServerInfo;

import dtv.pos.framework.appmanagement.IAssignMobileServer;
import dtv.pos.temporarystore.TemporaryStoreRequestStatus;
import dtv.service.req.IServiceResponse;
import dtv.service.ServiceException;
import dtv.servicex.impl.req.ServiceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A request is approved when it starts today or later and its dates meet no other approved request of the store;
 * an approved request gets the mobile server its registers connect to. Otherwise it is rejected, with the reason in
 * its notes. The service keeps each request's status and dates in its record (one line a request:
 * organization.store.request = status start end, dates yyyy-MM-dd, "-" for no end) and answers its decision.
 */
public class LocalTempStoreRequestServices implements ITempStoreRequestServices {

    private static final Logger logger_ = LogManager.getLogger(LocalTempStoreRequestServices.class);
    private static final String NO_END = "-";

    @Inject
    private IAssignMobileServer _serverAssigner;

    @Override
    public synchronized IServiceResponse submitRequest(ISubmitRequestServiceRequest argRequest) throws ServiceException {
        SubmitRequestServiceRequest request = (SubmitRequestServiceRequest) argRequest;
        Date start = parse(request.getStartDateStr());
        Date end = parse(request.getEndDateStr());
        Properties record = load();
        String refusal = null;
        if (start == null || start.before(startOfToday())) {
            refusal = "The temporary store must start today or later.";
        }
        else if (overlapsApproved(record, request, start, end)) {
            refusal = "The dates meet those of another approved temporary store of the store.";
        }
        SubmitRequestServiceResponse decision;
        if (refusal == null) {
            // the registers of the temporary store connect to the mobile server assigned to its first register
            ServerInfo server = _serverAssigner.assignServer(request.getRetailLocationId(), 1);
            decision = new SubmitRequestServiceResponse(TemporaryStoreRequestStatus.APPROVED.getName(), null,
                    server.getHostname(), server.getPort());
        }
        else {
            decision = new SubmitRequestServiceResponse(TemporaryStoreRequestStatus.REJECTED.getName(), refusal, null, 0);
        }
        logger_.info("temporary store request {} of store {}: {}", request.getRequestId(), request.getRetailLocationId(),
                decision.getStatus());
        record.setProperty(key(request.getOrganizationId(), request.getRetailLocationId(), request.getRequestId()),
                decision.getStatus() + " " + request.getStartDateStr() + " "
                        + ((request.getEndDateStr() == null) ? NO_END : request.getEndDateStr()));
        save(record);
        return decision;
    }

    @Override
    public synchronized IServiceResponse updateStatus(IUpdateStatusServiceRequest argRequest) throws ServiceException {
        UpdateStatusServiceRequest request = (UpdateStatusServiceRequest) argRequest;
        Properties record = load();
        String key = key(request.getOrganizationId(), request.getRetailLocationId(), request.getRequestId());
        String[] entry = record.getProperty(key, "").split(" ");
        record.setProperty(key, request.getStatus()
                + ((entry.length == 3) ? " " + entry[1] + " " + entry[2] : " " + NO_END + " " + NO_END));
        save(record);
        return new ServiceResponse();
    }

    private static String key(Long argOrganizationId, long argRetailLocationId, Long argRequestId) {
        return argOrganizationId + "." + argRetailLocationId + "." + argRequestId;
    }

    /* Another approved request of the store whose dates meet these. */
    private static boolean overlapsApproved(Properties argRecord, SubmitRequestServiceRequest argRequest, Date argStart,
            Date argEnd) {
        String store = argRequest.getOrganizationId() + "." + argRequest.getRetailLocationId() + ".";
        String self = key(argRequest.getOrganizationId(), argRequest.getRetailLocationId(), argRequest.getRequestId());
        for (String key : argRecord.stringPropertyNames()) {
            String[] entry = argRecord.getProperty(key).split(" ");
            if (!key.startsWith(store) || key.equals(self) || entry.length != 3
                    || !TemporaryStoreRequestStatus.APPROVED.getName().equals(entry[0])) {
                continue;
            }
            Date otherStart = parse(entry[1]);
            Date otherEnd = NO_END.equals(entry[2]) ? null : parse(entry[2]);
            boolean endsBefore = (otherEnd != null) && otherEnd.before(argStart);
            boolean startsAfter = (argEnd != null) && (otherStart != null) && otherStart.after(argEnd);
            if (!endsBefore && !startsAfter) {
                return true;
            }
        }
        return false;
    }

    private static File recordFile() {
        return new File(System.getProperty("dtv.data.dir", "data"), "tempstore-requests.properties");
    }

    private static Properties load() {
        Properties record = new Properties();
        File file = recordFile();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                record.load(in);
            }
            catch (IOException ex) {
                logger_.warn("cannot read {}", file, ex);
            }
        }
        return record;
    }

    private static void save(Properties argRecord) {
        File file = recordFile();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            argRecord.store(out, "temporary store requests: status start end");
        }
        catch (IOException ex) {
            logger_.warn("cannot write {}", file, ex);
        }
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
