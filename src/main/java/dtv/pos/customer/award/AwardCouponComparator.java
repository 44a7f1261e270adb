package dtv.pos.customer.award;

import dtv.xst.dao.cat.IAwardAccountCoupon;

import java.util.Comparator;

/**
 * Award coupon comparator that allows comparisons between two coupons
 * based upon expiration dates and available coupon values.
 */
public class AwardCouponComparator implements Comparator<Object> {

    /**
     * Compare two coupons to each other, based upon expiration date and available value.
     * 
     * Coupons that expire sooner are considered "less" than coupons that expire later. 
     * Coupons that never expire are sorted by their value, largest to smallest.
     * Coupons with higher values than other coupons are considered "less" than coupons 
     * with lesser amounts.
     * 
     * @param argAwardA the first award to compare
     * @param argAwardB the second award to compare
     * @return an integer value which determines which coupon was larger:
     *         positive - (awardA > awardB)
     *         zero     - (awardA == awardB)
     *         negative - (awardA < awardB)
     */
    public int compare(Object argAwardA, Object argAwardB) {
        // Both arguments must be IAwardAccountCoupon, or a ClassCastException is thrown.
        IAwardAccountCoupon awardA = (IAwardAccountCoupon)argAwardA;
        IAwardAccountCoupon awardB = (IAwardAccountCoupon)argAwardB;
        
        int returnValue;
        
        // Awards without an expiration date are "later" than any with.
        if (awardA.getExpirationDate() == null) {
            // Even if they're both null, keep going because the value of the award 
            // will determine the result.
            if (awardB.getExpirationDate() == null) {
                // Returned value will be negative if A has the larger value.
                returnValue = compareAwardValue(awardA, awardB);
            } else {
                // A has no expiration and B has one, so A sorts after B.
                returnValue = 1;
            }
        } else {
            // A dated and B undated puts A first; if both are dated, the earlier expiration sorts
            // first.
            returnValue = awardB.getExpirationDate() == null ? -1 : awardA.getExpirationDate()
                    .compareTo(awardB.getExpirationDate());
            // If the dates are equal, then compare by value. If the dates aren't equal, then the dates
            // trump the value of the award.
            if (returnValue == 0) {
                // Resulting order: dated coupons by date, with ties broken largest amount first;
                // then undated coupons, largest first; within each group, coupons with no amount
                // come last.
                returnValue = compareAwardValue(awardA, awardB);
            }
        }
        
        return returnValue;
    }
    
    /**
     * Compares two coupons by their monetary value. Coupons with the large
     * value are considered "less" than coupons with less value. This
     * will return a result that is put at the front of a sorted list.
     * 
     * @param argAwardA the first award to compare
     * @param argAwardB the second award to compare
     * @return an integer value which determines which coupon was larger:
     *         positive - (awardA value < awardB value)
     *         zero     - (awardA value == awardB value)
     *         negative - (awardA value > awardB value)
     */
    private int compareAwardValue(IAwardAccountCoupon argAwardA, IAwardAccountCoupon argAwardB) {
        int returnValue;
        
        if (argAwardA.getAmount() == null) {
            // Two coupons without amounts compare equal, and a coupon without an amount sorts
            // after one that has an amount.
            returnValue = (argAwardB.getAmount() == null) ? 0 : 1;
        } else if (argAwardB.getAmount() == null) {
            // Awards without a value sort after awards with one.
            returnValue = -1;
        } else {
            // Invert the comparison, since larger values are considered "less" than smaller values, then defer
            // to the BigDecimal class for the comparison result (1, 0, or -1).
            returnValue = - argAwardA.getAmount().compareTo(argAwardB.getAmount());
        }
        
        return returnValue;
    }
}
