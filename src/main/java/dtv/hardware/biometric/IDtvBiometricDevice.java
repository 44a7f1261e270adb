package dtv.hardware.biometric;

import dtv.hardware.IDtvDevice;
import dtv.xst.dao.hrs.IEmployeeFingerprint;

import java.util.List;

/**
 * A fingerprint reader; it posts biometric events.
 */
public interface IDtvBiometricDevice extends IDtvDevice {

    /**
     * Starts identifying fingers against a population.
     *
     * @param argPopulation the enrolled fingerprints
     */
    void startIdentify(List<IEmployeeFingerprint> argPopulation);

    /** Stops identifying. */
    void abortIdentify();

    /** Starts enrolling a finger. */
    void startEnroll();
}
