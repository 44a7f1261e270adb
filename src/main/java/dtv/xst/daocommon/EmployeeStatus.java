package dtv.xst.daocommon;

/**
 * The status of an employee, stored as a short code.
 */
public enum EmployeeStatus {
    /** Working, may sign on. */
    ACTIVE("A");

    private final String _shortCode;

    EmployeeStatus(String argShortCode) {
        _shortCode = argShortCode;
    }

    /** @return the code stored for the status */
    public String getShortCode() {
        return _shortCode;
    }
}
