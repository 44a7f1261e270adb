package dtv.hardware;

import dtv.hardware.types.HardwareFamilyType;

import java.util.List;

/**
 * Knows the device families and their device interfaces.
 */
public interface IHardwareFamilyTypeMgr {

    /** @return every device family */
    List<HardwareFamilyType<? extends IDtvDevice>> getHardwareFamilyTypes();
}
