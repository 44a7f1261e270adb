/*
 * Holds one row of the till details query: a till repository with its issue and count status, the
 * issued employee's names and id, and the workstation, drawer and issue date. Setters take query
 * columns; the workstation and drawer getters hide their values unless the till is attached, and
 * the count status is stored already translated for display.
 */
package dtv.pos.till;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;

import java.util.Date;

public class TillDetailsResult extends AbstractQueryResult {
    private static final long serialVersionUID = 1L;
    private static final FormattableFactory _formattable = FormattableFactory.getInstance();

    private String _tenderRepositoryId;
    private boolean _issued;
    private String _countStatus;
    private boolean _attached;
    private String _issuedFirstName;
    private String _issuedLastName;
    private String _issuedEmployeeId;
    private Long _workstationId;
    private String _cashDrawerId;
    private Date _dateIssued;

    public boolean getAttached() {
        return _attached;
    }

    public String getCashDrawerId() {
        // A detached till reports no drawer even if a drawer id was set.
        return _attached ? _cashDrawerId : null;
    }

    public String getCountStatus() {
        return _countStatus;
    }

    public Date getDateIssued() {
        return _dateIssued;
    }

    public boolean getIssued() {
        return _issued;
    }

    public String getIssuedEmployeeId() {
        return _issuedEmployeeId;
    }

    public String getIssuedFirstName() {
        return _issuedFirstName;
    }

    public String getIssuedLastName() {
        return _issuedLastName;
    }

    public String getTenderRepositoryId() {
        return _tenderRepositoryId;
    }

    public Long getWorkstationId() {
        // Same rule as the drawer: null unless the till is attached.
        return _attached ? _workstationId : null;
    }

    /**
     * The is-style accessors return the same flags as the get-style ones.
     */
    public boolean isAttached() {
        return getAttached();
    }

    public boolean isIssued() {
        return getIssued();
    }

    public void setAttached(boolean argAttachedFlag) {
        _attached = argAttachedFlag;
    }

    public void setCashDrawerId(String argCashDrawerId) {
        _cashDrawerId = argCashDrawerId;
    }

    public void setCountStatus(String argCountStatus) {
        // The raw code is lower-cased and prefixed with an underscore to form a translation key,
        // so "COUNTED" looks up "_counted" and the translated view text is kept; a null code
        // throws NullPointerException.
        _countStatus = _formattable.getSimpleFormattable("_" + argCountStatus.toLowerCase()).toString(OutputContextType.VIEW);
    }

    public void setDateIssued(Date argDateIssued) {
        _dateIssued = argDateIssued;
    }

    public void setIssued(boolean argIssuedFlag) {
        _issued = argIssuedFlag;
    }

    public void setIssuedEmployeeId(String argEmployeeId) {
        _issuedEmployeeId = argEmployeeId;
    }

    public void setIssuedFirstName(String argIssuedFirstName) {
        _issuedFirstName = argIssuedFirstName;
    }

    public void setIssuedLastName(String argIssuedLastName) {
        _issuedLastName = argIssuedLastName;
    }

    public void setTenderRepositoryId(String argTenderRepositoryId) {
        _tenderRepositoryId = argTenderRepositoryId;
    }

    public void setWorkstationId(Long argWorkstationId) {
        _workstationId = argWorkstationId;
    }

    @Override
    protected IObjectId getObjectIdImpl() {
        // Returns null, as these rows carry no object id.
        return null;
    }
}
