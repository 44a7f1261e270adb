package dtv.pos.kits.rcpt;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.ConfigurationMgr;

/**
 *  A condition to determine if the extended quantity should be displayed next to a kit component on the receipt.
 *
 */
public class DisplayExtendedKitComponentQtyCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // This reads configuration only and ignores the source, so every component gets the same
        // result.
        return ConfigurationMgr.getLinkComponentQtyToKitQty();
    }
}
