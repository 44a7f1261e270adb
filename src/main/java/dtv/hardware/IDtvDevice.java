package dtv.hardware;

import dtv.hardware.types.HardwareType;

/**
 * A device the hardware manager runs.
 */
public interface IDtvDevice {

    /** @return the kind of device (family and use) */
    HardwareType<?> getType();

    /** @return true when the device opened and can be used */
    boolean isPresent();
}
