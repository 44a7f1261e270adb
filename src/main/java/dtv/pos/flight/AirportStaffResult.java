/*
 * Mutable holder for a staff identifier and a staff type description, set together by the
 * constructor and replaceable one at a time through the setters.
 */
package dtv.pos.flight;

/**
 * Container class for passing result of airport staff search
 */
public class AirportStaffResult {

    private String _staffIdentification;
    private String _staffTypeDescription;

    /**
     * Construct a new airport staff result.
     */
    public AirportStaffResult(String argStaffId, String argStaffTypeDesc) {
        _staffIdentification = argStaffId;
        _staffTypeDescription = argStaffTypeDesc;
    }

    public final String getStaffId() {
        return _staffIdentification;
    }

    public final String getStaffTypeDescription() {
        return _staffTypeDescription;
    }

    public final void setStaffIdentificationId(String argStaffId) {
        _staffIdentification = argStaffId;
    }

    /**
     * Writes the description field, the same value getStaffTypeDescription returns.
     */
    public final void setStaffType(String argStaffType) {
        _staffTypeDescription = argStaffType;
    }
}
