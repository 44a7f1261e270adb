package dtv.hardware;

/**
 * A device that is opened when the hardware starts and closed when it stops.
 */
public interface IStartableDevice extends IDtvDevice {

    /**
     * Opens, claims and enables the device.
     *
     * @throws Exception when the device cannot be opened
     */
    void startup() throws Exception;

    /** Disables, releases and closes the device. */
    void shutdown();
}
