package dtv.pos.tender.rounding;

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
}
