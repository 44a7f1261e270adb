/*
 * Applies a receipt copy whenever the configuration turns on per-item layaway merchandise tickets,
 * whatever the source object.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.common.ConfigurationMgr;

public class LayawayTicketItemsRule extends AbstractRcptCopyRule {

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (ConfigurationMgr.printLayawayMerchandiseTicketPerItem()) {
            return true;
        }

        return false;
    }

}
