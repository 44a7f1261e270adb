package dtv.hardware;

import dtv.hardware.config.DeviceConfig;

import java.util.List;

/**
 * Turns configured devices on and off for this register; the choices are kept until the hardware
 * configuration is restored.
 */
public interface IHardwareHelper {

    /**
     * @param argName the name of a device type (its use)
     * @return false when the device was turned off
     */
    boolean isHardwareEnabled(String argName);

    /** @return the configured devices with their current state */
    List<DeviceConfig> getConfiguredDeviceList();

    /**
     * Turns a device on or off (kept in memory until applied).
     *
     * @param argName the name of the device type
     * @param argEnabled true to turn it on
     */
    void setDeviceEnabled(String argName, boolean argEnabled);

    /** Keeps the changes and restarts the hardware with them. */
    void applyConfigChanges();

    /** Drops the changes not applied. */
    void reapplyConfigs();

    /** Drops every choice kept, back to the configuration file. */
    void clearHardwareConfigs();
}
