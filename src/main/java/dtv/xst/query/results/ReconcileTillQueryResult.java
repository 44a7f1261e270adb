package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.util.Date;

/**
 * A till session to reconcile.
 */
public class ReconcileTillQueryResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _sessionId;
    private String _tenderRepositoryId;
    private String _cashDrawerId;
    private String _cashDrawerDescription;
    private Date _businessDate;
    private Date _beginDatetimestamp;
    private Date _endDatetimestamp;
    private long _employeePartyId;

    /** @return the session id */
    public long getSessionId() {
        return _sessionId;
    }

    /** @param argSessionId the session id */
    public void setSessionId(long argSessionId) {
        _sessionId = argSessionId;
    }

    /** @return the tender repository id */
    public String getTenderRepositoryId() {
        return _tenderRepositoryId;
    }

    /** @param argTenderRepositoryId the tender repository id */
    public void setTenderRepositoryId(String argTenderRepositoryId) {
        _tenderRepositoryId = argTenderRepositoryId;
    }

    /** @return the cash drawer id */
    public String getCashDrawerId() {
        return _cashDrawerId;
    }

    /** @param argCashDrawerId the cash drawer id */
    public void setCashDrawerId(String argCashDrawerId) {
        _cashDrawerId = argCashDrawerId;
    }

    /** @return the cash drawer description */
    public String getCashDrawerDescription() {
        return _cashDrawerDescription;
    }

    /** @param argCashDrawerDescription the cash drawer description */
    public void setCashDrawerDescription(String argCashDrawerDescription) {
        _cashDrawerDescription = argCashDrawerDescription;
    }

    /** @return the business date */
    public Date getBusinessDate() {
        return _businessDate;
    }

    /** @param argBusinessDate the business date */
    public void setBusinessDate(Date argBusinessDate) {
        _businessDate = argBusinessDate;
    }

    /** @return the begin datetimestamp */
    public Date getBeginDatetimestamp() {
        return _beginDatetimestamp;
    }

    /** @param argBeginDatetimestamp the begin datetimestamp */
    public void setBeginDatetimestamp(Date argBeginDatetimestamp) {
        _beginDatetimestamp = argBeginDatetimestamp;
    }

    /** @return the end datetimestamp */
    public Date getEndDatetimestamp() {
        return _endDatetimestamp;
    }

    /** @param argEndDatetimestamp the end datetimestamp */
    public void setEndDatetimestamp(Date argEndDatetimestamp) {
        _endDatetimestamp = argEndDatetimestamp;
    }

    /** @return the employee party id */
    public long getEmployeePartyId() {
        return _employeePartyId;
    }

    /** @param argEmployeePartyId the employee party id */
    public void setEmployeePartyId(long argEmployeePartyId) {
        _employeePartyId = argEmployeePartyId;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
