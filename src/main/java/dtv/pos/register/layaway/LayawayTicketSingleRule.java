package dtv.pos.register.layaway;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.common.ConfigurationMgr;

/**
 * Rule to determine if a ticket that only shows information for individual merchandise
 * item in the layaway should be printed.
 *
 */
public class LayawayTicketSingleRule extends AbstractRcptCopyRule {

    /**
     * The single ticket applies only when per-item merchandise ticket printing is switched off.
     */
    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (ConfigurationMgr.printLayawayMerchandiseTicketPerItem()) {
            return false;
        }
        return true;
    }

}
