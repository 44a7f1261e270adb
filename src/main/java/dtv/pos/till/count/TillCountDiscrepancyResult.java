package dtv.pos.till.count;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;

/**
 * Wrapper for data returned from a data2 query to get the details needed for the till count
 * discrepancy report: count type, employee first and last name, discrepancy reason and comment.
 * 
 */
public class TillCountDiscrepancyResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    /**
     * Filled through the setters from the query's result columns.
     */
    private String _countType;
    private String _employeeFirstName;
    private String _reason;
    private String _comment;
    private String _employeeLastName;

    /**
     * Gets the value of the discrepancy comment.
     * 
     * @return the discrepancy comment if it exists; <code>null</code> otherwise.
     */
    public String getComment() {
        // Null when no comment was recorded.
        return _comment;
    }

    /**
     * Gets the value of the count type.
     * 
     * @return the count type
     */
    public String getCountType() {
        return _countType;
    }

    /**
     * Gets the value of the employee first name.
     * 
     * @return the employee first name
     */
    public String getEmployeeFirstName() {
        return _employeeFirstName;
    }

    /**
     * Gets the value of the employee last name.
     * 
     * @return the employee last name
     */
    public String getEmployeeLastName() {
        return _employeeLastName;
    }

    /**
     * Gets the value of the discrepancy reason.
     * 
     * @return the discrepancy reason
     */
    public String getReason() {
        return _reason;
    }

    /**
     * Sets the value of the discrepancy reason comment.
     * 
     * @param argReasonComment the reason comment to set
     */
    public void setComment(String argReasonComment) {
        _comment = argReasonComment;
    }

    /**
     * Sets the value of the count type.
     * 
     * @param argCountType the count type to set
     */
    public void setCountType(String argCountType) {
        _countType = argCountType;
    }

    /**
     * Sets the value of the employee first name.
     * 
     * @param argFirstName the employee first name to set
     */
    public void setEmployeeFirstName(String argFirstName) {
        _employeeFirstName = argFirstName;
    }

    /**
     * Sets the value of the employee last name.
     * 
     * @param argLastName the employee last name to set
     */
    public void setEmployeeLastName(String argLastName) {
        _employeeLastName = argLastName;
    }

    /**
     * Sets the value of the discrepancy reason.
     * 
     * @param argReason the discrepancy reason to set
     */
    public void setReason(String argReason) {
        _reason = argReason;
    }

    /**
     * {@inheritDoc}
     */
    protected IObjectId getObjectIdImpl() {
        // Always null, so this result has no object id of its own.
        return null;
    }

}
