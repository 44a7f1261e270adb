/*
 * Met only when the default scope holds true for SHOW_PRICE_ON_GIFT_RECEIPT. An absent value
 * counts as false.
 */
package dtv.pos.register.giftreceipt;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.DefaultScope;

import javax.inject.Inject;

/**
 * Checks for receipt parameter showPrice to be defined to printer or not.
 *
 */
public class ShowPriceOnGiftReceiptCondition extends AbstractInvertableCondition {

    @Inject
    private DefaultScope _defaultScope;

    protected boolean conditionMetImpl(Object argSource) {
        boolean showPrice = false;

        // The null check avoids unboxing a missing value, which would throw.
        if (_defaultScope.getValue(ValueKeys.SHOW_PRICE_ON_GIFT_RECEIPT) != null) {
            showPrice = (Boolean) _defaultScope.getValue(ValueKeys.SHOW_PRICE_ON_GIFT_RECEIPT);
        }

        return showPrice;
    }
}
