package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.common.ConfigurationMgr;

/**
 * Applies unless the store safe end count at store close uses the remaining cash prompt
 * 
 */
public class StoreSafeClosingCountRule extends AbstractRcptCopyRule {
    @Override
    protected boolean doesRuleApply(Object argSource) {
        // Returns false only for the remaining-cash-prompt method. Any other configured method
        // applies.
        if ("REMAINING_CASH_PROMPT".matches(ConfigurationMgr.getStoreSafeEndCountAtStoreCloseMethod())) {
            return false;
        }
        return true;
    }
}
