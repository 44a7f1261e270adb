package dtv.pos.hardware.biometric.fingerprint.op;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * DisableFingerprintReaderIdentityForEmployeeMaintOp is a class to disable
 * biometric reader for employee maintenance
 * It extends {@code AbstractBiometricOp}
 */
public class DisableFingerprintReaderIdentityForEmployeeMaintOp extends AbstractBiometricOp {
    /**
     * Aborts the identification on the biometric device.
     * @param argEvent an <code>IXstEvent</code> value
     * @return HELPER.completeResponse()
     */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Stops any identification running on the reader. getDevice() returns null when no device
        // is registered.
        if (getDevice() != null) {
            getDevice().abortIdentify();
        }
        return HELPER.completeResponse();
    }

    /**
     * @return true if the operation is applicable in the superclass
     */
    @Override
    public boolean isOperationApplicable() {
        // Adds no condition of its own, so this applies exactly when a biometric device is
        // present.
        if (!super.isOperationApplicable()) {
            return false;
        }
        return true;
    }
}
