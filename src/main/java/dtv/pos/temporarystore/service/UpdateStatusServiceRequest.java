/*
 * Carries the fields of a status update for one temporary store request: organization id, retail
 * location id, request id and status code. toString renders them as JSON-style text, and
 * UpdateStatusServiceHandler queues that text when a call fails.
 */
package dtv.pos.temporarystore.service;

import dtv.pos.temporarystore.TemporaryStoreRequestStatus;
import dtv.servicex.impl.req.ServiceRequest;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Service request for updating the status of a temporary store request.
 *
 */
public class UpdateStatusServiceRequest extends ServiceRequest implements IUpdateStatusServiceRequest {

    private Long _organizationId;
    private Long _retailLocationId;
    private Long _requestId;
    private String _status;

    public UpdateStatusServiceRequest() {}

    /**
     * Stores the status as the code string from TemporaryStoreRequestStatus rather than the enum
     * value, and a null status throws here.
     */
    public UpdateStatusServiceRequest(Long argOrgId, Long argStoreId, Long argRequestId, TemporaryStoreRequestStatus argStatus) {
        _requestId = argRequestId;
        _organizationId = argOrgId;
        _retailLocationId = argStoreId;
        _status = argStatus.getCode();
    }

    public Long getOrganizationId() {
        return _organizationId;
    }

    public Long getRequestId() {
        return _requestId;
    }

    public Long getRetailLocationId() {
        return _retailLocationId;
    }

    public String getStatus() {
        return _status;
    }

    public void setOrganizationId(Long argOrganizationId) {
        this._organizationId = argOrganizationId;
    }

    public void setRequestId(Long argRequestId) {
        this._requestId = argRequestId;
    }

    public void setRetailLocationId(Long argRetailLocationId) {
        this._retailLocationId = argRetailLocationId;
    }

    public void setStatus(String argStatus) {
        this._status = argStatus;
    }

    @Override
    public String toString() {
        // Output such as {"requestId":7,"organizationId":1,"retailLocationId":100,"status":...} is
        // what gets queued and later resent, so renaming or dropping a field here changes the body
        // a retry sends.
        return new ToStringBuilder(this, ToStringStyle.JSON_STYLE)
                .append("requestId", _requestId)
                .append("organizationId", _organizationId)
                .append("retailLocationId", _retailLocationId)
                .append("status", _status)
                .toString();
    }
}
