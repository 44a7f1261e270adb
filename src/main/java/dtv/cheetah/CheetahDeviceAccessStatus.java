package dtv.cheetah;

/**
 * The access state of a mobile device, in list order.
 */
public enum CheetahDeviceAccessStatus {
    /** The device may sign on. */
    ENABLED,
    /** The device is blocked. */
    BLOCKED,
    /** A quick configuration code was issued for the workstation; no device has used it yet. */
    QUICK_CONFIG;

    /**
     * Reads a stored status.
     * @param argStatus the stored status (may be null)
     * @return the status; an unknown or missing status counts as blocked
     */
    public static CheetahDeviceAccessStatus forStatus(String argStatus) {
        for (CheetahDeviceAccessStatus status : values()) {
            if (status.name().equalsIgnoreCase(argStatus)) {
                return status;
            }
        }
        return BLOCKED;
    }
}
