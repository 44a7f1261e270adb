package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.common.ConfigurationMgr;

/**
 * This copy rule evaluates to <code>true</code> when
 * {@link ConfigurationMgr#printSendSaleMerchandiseTicketPerItem()} is
 * <code>true</code>
 */
public class PrintSendSaleMerchandiseTicketPerItemRule extends AbstractRcptCopyRule {

    @Override
    protected boolean doesRuleApply(Object argSource) {
        // Depends only on the configuration setting, so every source gets the same answer.
        return ConfigurationMgr.printSendSaleMerchandiseTicketPerItem();
    }
}
