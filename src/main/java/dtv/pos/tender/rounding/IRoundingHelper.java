package dtv.pos.tender.rounding;

import dtv.pos.common.ConfigurationMgr;

import java.math.BigDecimal;

/**
 * Facilitates rounding operations
 */
public interface IRoundingHelper {
    /**
     * Get the total rounded amount of the customer accounts.
     * @return the total accounts rounding, or null if it is zero.
     */
    public BigDecimal getTotalAccountsRounding();

    /**
     * Tells whether tender rounding is booked as a transaction discount (setting
     * ApplyTenderRoundingAsDiscount) rather than as a rounding line.
     * @return true to book rounding as a discount
     */
    default boolean applyTenderRoundingAsDiscount() {
        return ConfigurationMgr.applyTenderRoundingAsDiscount();
    }
}
