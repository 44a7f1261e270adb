package dtv.hardware.biometric;

import dtv.hardware.types.HardwareType;
import dtv.xst.dao.hrs.IEmployeeFingerprint;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The fingerprint reader of a register that has none: it is never present and does nothing. The
 * hardware manager holds it so that callers asking for the reader always get a device to ask.
 */
public class AbsentBiometricDevice implements IDtvBiometricDevice {
    private static final Logger logger_ = LogManager.getLogger(AbsentBiometricDevice.class);

    /** The type of the reader: family BIOMETRIC, use FINGERPRINT. */
    public static final HardwareType<IDtvBiometricDevice> TYPE = HardwareType.forUse("BIOMETRIC", "FINGERPRINT");

    /** {@inheritDoc} */
    @Override
    public HardwareType<?> getType() {
        return TYPE;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isPresent() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void startIdentify(List<IEmployeeFingerprint> argPopulation) {
        logger_.debug("no fingerprint reader: identification not started");
    }

    /** {@inheritDoc} */
    @Override
    public void abortIdentify() {
        logger_.debug("no fingerprint reader: nothing to abort");
    }

    /** {@inheritDoc} */
    @Override
    public void startEnroll() {
        logger_.debug("no fingerprint reader: enrollment not started");
    }
}
