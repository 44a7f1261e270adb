/*
 * Applies to layaway merchandise tickets when printing them is enabled, the configured per-item
 * setting equals this rule's PER_ITEM parameter, and the inherited CustomerAccountTypeRule check
 * passes.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.pos.common.ConfigurationMgr;
import dtv.util.config.ConfigUtils;

/**
 * Applies to layaway merchandise tickets when the configured per-item setting matches this rule's
 * per-item parameter.
 * 
 */
public class LayawayTicketRule extends CustomerAccountTypeRule {

    private boolean isPerItem = false;

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("PER_ITEM".equalsIgnoreCase(argName) || "perItem".equalsIgnoreCase(argName)) {
            isPerItem = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        boolean applies = false;

        if (ConfigurationMgr.printLayawayMerchandiseTicket()) {
            // Equivalent to isPerItem equal to the per-item setting, so of two rules set to true
            // and false, exactly one matches.
            if ((isPerItem && ConfigurationMgr.printLayawayMerchandiseTicketPerItem())
                    || (!isPerItem && !ConfigurationMgr.printLayawayMerchandiseTicketPerItem())) {
                applies = true;
            }
        }
        // The parent's check runs last, and by short-circuit only when the configuration checks
        // have passed.
        applies = applies && super.doesRuleApply(argSource);

        return applies;
    }
}
