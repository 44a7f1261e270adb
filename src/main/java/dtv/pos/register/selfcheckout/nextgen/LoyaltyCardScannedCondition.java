package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.util.StringUtils;

/**
 * Runs only if loyalty card search data has been captured from a card scan.
 */
public class LoyaltyCardScannedCondition extends AbstractRunCondition {

    @Override
    protected boolean shouldRunImpl() {
        // Null and empty search data both count as no scan, so the condition does not run.
        return !StringUtils.isEmpty(getScopedValue(ValueKeys.LOYALTY_CARD_SEARCH_DATA));
    }
}
