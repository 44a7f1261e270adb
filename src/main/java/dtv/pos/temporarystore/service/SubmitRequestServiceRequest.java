/*
 * Carries the fields of a temporary store request to the submit service. The copy constructor
 * pulls them from an ITemporaryStoreRequest record. The getters and setters let the fields be read
 * or changed one at a time. toString renders the fields as JSON-style text. The Date pair and the
 * string pair for the start and end dates are held separately, and nothing here converts one into
 * the other.
 */
package dtv.pos.temporarystore.service;

import dtv.servicex.impl.req.ServiceRequest;
import dtv.xst.dao.loc.ITemporaryStoreRequest;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Service request for submitting a temporary store request.
 *
 */
public class SubmitRequestServiceRequest extends ServiceRequest implements ISubmitRequestServiceRequest {

    private Long _organizationId;
    private Long _retailLocationId;
    private Long _requestId;
    private String _requestType;
    private java.lang.Boolean _storeCreated;
    private String _description;
    /**
     * Only the deprecated setters fill this and the start date. The copy constructor and toString
     * skip both.
     */
    private java.util.Date _startDate;
    private java.util.Date _endDate;
    /**
     * Date text taken as it is from the source record. No parsing or format check is done here.
     */
    private String _startDateStr;
    private String _endDateStr;
    private String _status;
    private java.lang.Boolean _useStoreTaxLocation;

    /**
     * Leaves every field null so the fields can be filled one by one through the setters.
     */
    public SubmitRequestServiceRequest() {}

    /**
     * Copies ten fields one to one from the record. The Date fields stay null, and a null record
     * throws at the first getter call.
     */
    public SubmitRequestServiceRequest(ITemporaryStoreRequest argRequest) {
        _requestId = argRequest.getRequestId();
        _requestType = argRequest.getRequestType();
        _organizationId = argRequest.getOrganizationId();
        _retailLocationId = argRequest.getRetailLocationId();
        _storeCreated = argRequest.getStoreCreated();
        _description = argRequest.getDescription();
        _startDateStr = argRequest.getStartDateStr();
        _endDateStr = argRequest.getEndDateStr();
        _status = argRequest.getStatus();
        _useStoreTaxLocation = argRequest.getUseStoreTaxLocation();
    }

    public String getDescription() {
        return _description;
    }

    /**
     * Returns the Date field, which is set only through setEndDate. It is not derived from the end
     * date string.
     */
    @Deprecated
    public Date getEndDate() {
        return _endDate;
    }

    public String getEndDateStr() {
        return _endDateStr;
    }

    public Long getOrganizationId() {
        return _organizationId;
    }

    public Long getRequestId() {
        return _requestId;
    }

    public String getRequestType() {
        return _requestType;
    }

    public Long getRetailLocationId() {
        return _retailLocationId;
    }

    @Deprecated
    public Date getStartDate() {
        return _startDate;
    }

    public String getStartDateStr() {
        return _startDateStr;
    }

    public String getStatus() {
        return _status;
    }

    public Boolean getStoreCreated() {
        return _storeCreated;
    }

    public Boolean getUseStoreTaxLocation() {
        return _useStoreTaxLocation;
    }

    public void setDescription(String argDescription) {
        this._description = argDescription;
    }

    @Deprecated
    public void setEndDate(Date argEndDate) {
        this._endDate = argEndDate;
    }

    public void setEndDateStr(String argEndDateStr) {
        this._endDateStr = argEndDateStr;
    }

    public void setOrganizationId(Long argOrganizationId) {
        this._organizationId = argOrganizationId;
    }

    public void setRequestId(Long argRequestId) {
        this._requestId = argRequestId;
    }

    public void setRequestType(String argRequestType) {
        this._requestType = argRequestType;
    }

    public void setRetailLocationId(Long argRetailLocationId) {
        this._retailLocationId = argRetailLocationId;
    }

    @Deprecated
    public void setStartDate(Date argStartDate) {
        this._startDate = argStartDate;
    }

    public void setStartDateStr(String argStartDateStr) {
        this._startDateStr = argStartDateStr;
    }

    public void setStatus(String argStatus) {
        this._status = argStatus;
    }

    public void setStoreCreated(Boolean argStoreCreated) {
        this._storeCreated = argStoreCreated;
    }

    public void setUseStoreTaxLocation(Boolean argUseStoreTaxLocation) {
        this._useStoreTaxLocation = argUseStoreTaxLocation;
    }

    @Override
    public String toString() {
        // Builds JSON-style text from ten fields in a fixed order. The two Date fields are left
        // out. A null end date string is written as an empty string, while a null start date
        // string or any other null is written by ToStringBuilder as null. For example, requestId 5
        // with no end date gives text that includes "requestId":5 and "endDateStr":"".
        return new ToStringBuilder(this, ToStringStyle.JSON_STYLE)
                .append("requestId", _requestId)
                .append("organizationId", _organizationId)
                .append("retailLocationId", _retailLocationId)
                .append("requestType", _requestType)
                .append("storeCreated", _storeCreated)
                .append("description", _description)
                .append("startDateStr", _startDateStr)
                .append("endDateStr", _endDateStr != null ? _endDateStr : "")
                .append("status", _status)
                .append("useStoreTaxLocation", _useStoreTaxLocation)
                .toString();
    }
}
