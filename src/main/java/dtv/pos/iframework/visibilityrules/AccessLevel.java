package dtv.pos.iframework.visibilityrules;

/**
 * The access levels.
 */
public enum AccessLevel implements IAccessLevel {
    /** Access is granted. */
    GRANTED(true),
    /** Access is denied. */
    DENIED(false),
    /** Access is denied, but a user with the privilege may override it. */
    DENIED_OVERRIDABLE(false),
    /** Access is denied for lack of a privilege that cannot be overridden. */
    DENIED_PRIVILEGED(false);

    private final boolean _granted;

    AccessLevel(boolean argGranted) {
        _granted = argGranted;
    }

    @Override
    public boolean isGranted() {
        return _granted;
    }
}
