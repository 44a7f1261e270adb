package dtv.hardware.config;

import dtv.pos.iframework.hardware.IHardwareType;

import java.util.ArrayList;
import java.util.List;

/**
 * The configured devices of the register.
 */
public class HardwareRootConfig {

    private final List<DeviceConfig> _devices = new ArrayList<>();
    private String _fiscalPrinterTargetFromRemote;

    /** @param argDevice a configured device */
    public void addDeviceConfig(DeviceConfig argDevice) {
        _devices.add(argDevice);
    }

    /** @return the configured devices */
    public List<DeviceConfig> getDeviceConfigs() {
        return _devices;
    }

    /**
     * @param argType a family and use
     * @return its configuration; an empty disabled one when it is not configured
     */
    public DeviceConfig getDeviceConfig(IHardwareType argType) {
        for (DeviceConfig d : _devices) {
            if (d.getUse().getFamily().equals(argType.getFamily()) && d.getUse().getUse().equals(argType.getUse())) {
                return d;
            }
        }
        return new DeviceConfig(dtv.hardware.types.HardwareType.forUse(argType.getFamily(), argType.getUse()), null,
                false);
    }

    /** @return the use of the fiscal printer that prints for remote registers; may be null */
    public String getFiscalPrinterTargetFromRemote() {
        return _fiscalPrinterTargetFromRemote;
    }

    /** @param argUse the use of the fiscal printer that prints for remote registers */
    public void setFiscalPrinterTargetFromRemote(String argUse) {
        _fiscalPrinterTargetFromRemote = argUse;
    }
}
