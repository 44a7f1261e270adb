package dtv.pos.temporarystore.service;

import dtv.service.req.IServiceResponse;

/**
 * The temporary store service's decision on a submitted request: its status, the reason of a refusal, and the
 * mobile server assigned to an approved temporary store.
 */
public class SubmitRequestServiceResponse implements IServiceResponse {

    private final String _status;
    private final String _approveRejectNotes;
    private final String _assignedServerHost;
    private final int _assignedServerPort;

    /**
     * @param argStatus the status decided (APPROVED, REJECTED)
     * @param argApproveRejectNotes the reason of the decision, or null
     * @param argAssignedServerHost the host of the assigned server, or null
     * @param argAssignedServerPort the port of the assigned server, 0 for none
     */
    public SubmitRequestServiceResponse(String argStatus, String argApproveRejectNotes, String argAssignedServerHost,
            int argAssignedServerPort) {
        _status = argStatus;
        _approveRejectNotes = argApproveRejectNotes;
        _assignedServerHost = argAssignedServerHost;
        _assignedServerPort = argAssignedServerPort;
    }

    /** @return the status decided */
    public String getStatus() {
        return _status;
    }

    /** @return the reason of the decision, or null */
    public String getApproveRejectNotes() {
        return _approveRejectNotes;
    }

    /** @return the host of the assigned server, or null */
    public String getAssignedServerHost() {
        return _assignedServerHost;
    }

    /** @return the port of the assigned server, 0 for none */
    public int getAssignedServerPort() {
        return _assignedServerPort;
    }
}
