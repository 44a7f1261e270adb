package dtv.pos.customer.loyalty;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.IXstDataActionKey;

/**
 * Names shared by the loyalty and award operations.
 */
public final class LoyaltyConstants {

    /** The chain that turns the redeemed awards (scoped AFFECTED_AWARD_COUPONS) into award discounts. */
    public static final OpChainKey APPLY_REDEEMED_AWARDS_CHAIN = OpChainKey.valueOf("APPLY_REDEEMED_AWARDS");
    /** The type code of the discounts that loyalty awards are redeemed as. */
    public static final String AWARD_DISCOUNT_TYPE_CODE = "AWARD";
    /** The action of a customer who does not want to join the loyalty program. */
    public static final IXstDataActionKey REFUSAL_TO_PARTICIPATE = XstDataActionKey.valueOf("REFUSAL_TO_PARTICIPATE");

    private LoyaltyConstants() {
    }
}
