package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.common.ConfigurationMgr;

/**
 * This copy rule evaluates to <code>true</code> unless
 * {@link ConfigurationMgr#printLayawayOnlyReceipt()} returns <code>true</code>.
 *
 */
public class LayawayNotOnlyRule extends AbstractRcptCopyRule {

    @Override
    protected boolean doesRuleApply(Object argSource) {
        // Inverts the configuration check used by LayawayOnlyRule. The source is not consulted.
        if (ConfigurationMgr.printLayawayOnlyReceipt()) {
            return false;
        }

        return true;
    }

}
