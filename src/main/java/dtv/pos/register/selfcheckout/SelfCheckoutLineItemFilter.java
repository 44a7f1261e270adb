package dtv.pos.register.selfcheckout;

import dtv.pos.register.DefaultLineItemFilter;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.util.Collections;
import java.util.Set;

/**
 * This filter returns an empty set for discounts types to both display and rollup.
 */
public class SelfCheckoutLineItemFilter extends DefaultLineItemFilter.Filter {

    /**
     * Both sets are empty, so no discount type is picked out for display or rollup.
     */
    @Override
    protected Set<RetailPriceModifierReasonCode> getDiscountTypesToDisplay() {
        return Collections.emptySet();
    }

    @Override
    protected Set<RetailPriceModifierReasonCode> getDiscountTypesToRollup() {
        return Collections.emptySet();
    }
}
