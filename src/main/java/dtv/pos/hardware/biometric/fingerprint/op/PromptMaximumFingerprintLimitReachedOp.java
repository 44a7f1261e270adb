package dtv.pos.hardware.biometric.fingerprint.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.types.HardwareType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.hrs.IEmployeeFingerprint;

import java.util.List;

import javax.inject.Inject;

/**
 * PromptMaximumFingerprintLimitReachedOp is a class to enable
 * promt message when max limit is reached
 * It extends {@code AbstractPromptOp}
 */
public class PromptMaximumFingerprintLimitReachedOp extends AbstractPromptOp {

    @Inject
    private IHardwareMgr _hardwareMgr;

    /**
     * @return key
     */
    @Override
    public String getDefaultPromptKey() {
        return "MAX_FINGERPRINT_REACHED";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Acknowledging the prompt ends the whole current chain.
        return HELPER.completeCurrentChainResponse();
    }

    /**
     * Decides if the operation is applicable or not.
     * @return true/false
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean isOperationApplicable() {
        // The limit comes from MaximumEnrolledFingerCount in the fingerprint device config and
        // defaults to 4. Example: with a limit of 4, 4 enrolled shows the prompt and 3 enrolled
        // skips it.
        final int maxCount =
                (int) _hardwareMgr.getHardwareConfig().getHardwareRoot()
                        .getDeviceConfig(HardwareType.forUse("BIOMETRIC", "FINGERPRINT"))
                        .get("MaximumEnrolledFingerCount", 4);
        // EMPLOYEE_CURRENT_FINGERPRINTS must be set in scope before this check.
        final int currentCount = ((List<IEmployeeFingerprint>) getScopedValue(ValueKeys.EMPLOYEE_CURRENT_FINGERPRINTS))
                .size();
        return currentCount >= maxCount;
    }
}
