/*
 * Grants visibility when the injected hardware manager reports a biometric device present, and
 * denies it otherwise.
 */
package dtv.pos.hardware.biometric.fingerprint;

import dtv.hardware.IHardwareMgr;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Visibility rule to determine if biometric device is present
 */
public class FingerprintDeviceRule extends AbstractVisibilityRule {

    @Inject
    private IHardwareMgr _hardwareMgr;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        if (isDevicePresent()) {
            return AccessLevel.GRANTED;
        }
        return AccessLevel.DENIED;
    }

    /**
     * Kept separate and overridable, so a subclass can change the presence test without touching
     * the grant/deny mapping.
     */
    protected boolean isDevicePresent() {
        return _hardwareMgr.isBiometricDevicePresent();
    }
}
