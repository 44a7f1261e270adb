package dtv.hardware.types;

import dtv.hardware.IDtvDevice;

/**
 * A device family (e.g. POSPrinter) and the device interface its devices implement.
 *
 * @param <T> the device interface
 */
public final class HardwareFamilyType<T extends IDtvDevice> {

    private final String _name;
    private final Class<T> _deviceInterface;

    /**
     * @param argName the family name as configured
     * @param argDeviceInterface the device interface
     */
    public HardwareFamilyType(String argName, Class<T> argDeviceInterface) {
        _name = argName;
        _deviceInterface = argDeviceInterface;
    }

    /** @return the family name */
    public String getName() {
        return _name;
    }

    /** @return the device interface */
    public Class<T> getDeviceInterface() {
        return _deviceInterface;
    }

    @Override
    public String toString() {
        return _name;
    }
}
