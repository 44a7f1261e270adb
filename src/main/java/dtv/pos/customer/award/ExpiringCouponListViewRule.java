package dtv.pos.customer.award;

/**
 * Matches the list view elements that {@link NotExpiringCouponListViewRule} does not, i.e. those that are not award
 * coupons expiring within the award expiration notice threshold.
 * <p>
 */
public class ExpiringCouponListViewRule extends NotExpiringCouponListViewRule {

    @Override
    protected boolean checkListViewRuleImpl(Object argData) {
        // Any element the parent rejects matches here, including elements that are not award
        // coupons at all.
        return !super.checkListViewRuleImpl(argData);
    }

}
