/*
 * Holds a warranty's type code and status code, plus flags for whether it was added manually and
 * whether it is being issued. The setters store values without checks, so unset codes read as null
 * and unset flags as false.
 */
package dtv.pos.warranty;

public class WarrantyItemInfo {

    private String _typeCode;
    private String _statusCode;
    private boolean _isManuallyAdded;
    private boolean _isBeingIssued;

    public String getStatusCode() {
        return _statusCode;
    }

    public String getTypeCode() {
        return _typeCode;
    }

    public boolean isBeingIssued() {
        return _isBeingIssued;
    }

    public boolean isManuallyAdded() {
        return _isManuallyAdded;
    }

    public void setBeingIssued(boolean _isBeingIssued) {
        this._isBeingIssued = _isBeingIssued;
    }

    public void setManuallyAdded(boolean _isManuallyAdded) {
        this._isManuallyAdded = _isManuallyAdded;
    }

    public void setStatusCode(String _statusCode) {
        this._statusCode = _statusCode;
    }

    public void setTypeCode(String typeCode) {
        _typeCode = typeCode;
    }
}
