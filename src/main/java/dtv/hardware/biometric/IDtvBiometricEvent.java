package dtv.hardware.biometric;

import dtv.hardware.IDtvHardwareEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.util.crypto.EncString;
import dtv.xst.dao.hrs.IEmployeeFingerprint;

/**
 * An event of a biometric (fingerprint) device.
 */
public interface IDtvBiometricEvent extends IDtvHardwareEvent {

    /** @return what happened */
    BioEventState getState();

    /** @return the fingerprint that matched on IDENTIFY_SUCCESS */
    IEmployeeFingerprint getMatchedEmployeeFingerprint();

    /** @return the enrolled or captured data */
    Object getBioData();

    /** @return the employee id identified */
    EncString getAccountNumber();

    /** @return the device */
    IHardwareType getSourceType();
}
