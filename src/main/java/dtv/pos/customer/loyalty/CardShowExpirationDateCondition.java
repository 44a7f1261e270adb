package dtv.pos.customer.loyalty;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.ConfigurationMgr;

/** Determines if the configuration is set to show expiration dates. */
public class CardShowExpirationDateCondition extends AbstractInvertableCondition {

    @Override
    public boolean conditionMetImpl(Object argSource) {
        // The source is ignored; the result depends only on configuration.
        if (ConfigurationMgr.isShowCardExpirationDate()) {
            return true;
        }
        return false;
    }
}
