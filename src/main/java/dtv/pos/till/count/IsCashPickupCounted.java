package dtv.pos.till.count;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunCondition;

import javax.inject.Inject;

/**
 * Checks to see if when counting cash pickup, funds are counted or declared.
 * 
 */
public class IsCashPickupCounted extends AbstractRunCondition {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Simply calculates and returns boolean
     */
    public boolean isCashPickupCounted() {
        boolean usingSafeBags = _sysConfig.areSafeBagsEnabled();
        // Without safe bags pickup is always counted; with safe bags it is counted only when the
        // count-during-pickup setting is on.
        boolean shouldRun =
                !usingSafeBags || usingSafeBags && _sysConfig.countDuringCashPickupWhenUsingSafeBags();

        return shouldRun;
    }

    @Override
    protected boolean shouldRunImpl() {
        return isCashPickupCounted();
    }
}
