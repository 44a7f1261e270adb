package dtv.cheetah;

/** TODO */
public enum CheetahDeviceAccessStatus {
    ENABLED, BLOCKED, QUICK_CONFIG;
}
