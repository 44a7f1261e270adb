/*
 * Plain holder pairing a display name with an untyped object. Both values start null and are
 * changed only through the setters.
 */
package dtv.pos.register.reprint;

public class ReceiptReportModel {

    private String displayName_;
    private Object _objectType;

    public String getDisplayName() {
        return displayName_;
    }

    public Object getObjectType() {
        return _objectType;
    }

    public void setDisplayName(String argDisplayName) {
        this.displayName_ = argDisplayName;
    }

    public void setObjectType(Object argObjectType) {
        this._objectType = argObjectType;
    }
}
