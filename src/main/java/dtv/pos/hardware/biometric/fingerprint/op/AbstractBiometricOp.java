package dtv.pos.hardware.biometric.fingerprint.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.biometric.IDtvBiometricDevice;
import dtv.hardware.types.HardwareType;
import dtv.pos.framework.op.Operation;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * AbstractBiometricOp does biometric specific operations
 * Sub-classes can override methods, if operation needs to be enabled/disabled.
 */
public abstract class AbstractBiometricOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(AbstractBiometricOp.class);
    @Inject
    private IHardwareMgr _hardwareMgr;

    /**
     * Determines, if this Operation is applicable as part of Reverse actions.
     * @return true/false
     */
    @Override
    public final boolean isApplicableToReverse() {
        // Final so subclasses cannot change it: reverse applies only while a biometric device is
        // present.
        return isDevicePresent();
    }

    /**
     * Determines, if this Operation is applicable
     * @return true/false
     */
    @Override
    public boolean isOperationApplicable() {
        return isDevicePresent();
    }

    /**
     * Returns null, after logging, when the fingerprint hardware type is not defined or no device
     * of that type is registered. Callers must allow for null.
     */
    protected final IDtvBiometricDevice getDevice() {
        final HardwareType<?> type = HardwareType.forUse("BIOMETRIC", "FINGERPRINT");
        if (type == null) {
            logger_.debug("null type");
            return null;
        }
        IDtvBiometricDevice device = _hardwareMgr.getDevice(type, IDtvBiometricDevice.class);
        if (device == null) {
            logger_.warn("null device for " + type);
        }
        return device;
    }

    protected final boolean isDevicePresent() {
        return _hardwareMgr.isBiometricDevicePresent();
    }
}
