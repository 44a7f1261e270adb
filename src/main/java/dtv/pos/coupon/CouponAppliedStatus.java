package dtv.pos.coupon;

/**
 * {@link Enum} representing the applied status of a {@link CouponResult} within a transaction.
 */
public enum CouponAppliedStatus {
    /**
     * CouponAppliedStatusCellHandler shows icons only for APPLIED and BLOCKED. NOT_APPLIED gets
     * none.
     */
    APPLIED,
    NOT_APPLIED,
    BLOCKED
}
