/*
 * Receipt copy rule that turns a copy off on self-checkout workstations and leaves it on for every
 * other form factor.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.iframework.security.StationState;
import dtv.util.common.CommonConstants;
import dtv.util.temp.InjectionHammer;

import javax.inject.Inject;

public class DisableForSelfCheckoutFormFactorRule extends AbstractRcptCopyRule {

    @Inject
    private StationState _stationState;

    public DisableForSelfCheckoutFormFactorRule() {
        // Runs @Inject processing on this instance from the constructor, so _stationState is
        // filled before doesRuleApply reads it.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        // Self checkout WS: disabled
        // All other form factors: allowed

        if (CommonConstants.FormFactor.selfcheckout.equals(_stationState.getFormFactor())) {
            return false;
        }

        // default logic
        return true;
    }
}
