/*
 * Kinds of coupon; matches compares a name to the constant, ignoring case.
 */
package dtv.pos.coupon;

public enum CouponType {

    DISCOUNT, TENDER, DEAL,
    ENTITLEMENT, AWARD;

    public boolean matches(String argName) {
        return name().equalsIgnoreCase(argName);
    }
}
