package dtv.pos.giftregistry;

import dtv.pos.common.ValueKeys;
import dtv.pos.register.ValidateItemQuantityRule;

import java.math.BigDecimal;

/**
 * Validate item quantity in gift registry screen
 */
public class ValidateGiftRegistryItemQuantityRule
    extends ValidateItemQuantityRule {

    /**
     * Constructs a new {@link ValidateGiftRegistryItemQuantityRule} instance.
     */
    public ValidateGiftRegistryItemQuantityRule() {
        super();
    }

    /**
     * The quantity to validate is read from the scoped ENTERED_ITEM_QUANTITY value. All other
     * checks come from ValidateItemQuantityRule.
     */
    @Override
    protected BigDecimal getEnteredValue() {
        return getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
    }
}
