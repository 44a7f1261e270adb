package dtv.pos.customer.award;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.loyalty.LoyaltyAccountDetailsListViewElement;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.framework.ui.listview.InstanceOfListViewRule;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.cat.IAwardAccountCoupon;

import java.util.Date;

import javax.inject.Inject;

/**
 * Indicates that the list view element is an award coupon whose expiration date falls within the award expiration
 * notice threshold.
 * <p>
 */
public class NotExpiringCouponListViewRule extends InstanceOfListViewRule {

    @Inject
    private TransDateProvider _transDateProvider;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public final boolean checkListViewRule(Object argData) {
        return super.checkListViewRule(argData) && checkListViewRuleImpl(argData);
    }

    /**
     * Checks to see if the data object provided is a IAwardAccountCoupon and if so, check to see if it is expiring.
     * Can also accept LoyaltyAccountDetailsListViewElements of type AWARD. In that circumstance, the expiration date of
     * listViewElement is what is checked.
     * 
     * @return true if data is an expiring coupon
     */
    protected boolean checkListViewRuleImpl(Object argData) {
        // Stays null for other data and for detail elements whose type is not AWARD, which makes
        // the result false.
        Date expirationDate = null;
        if (argData instanceof IAwardAccountCoupon) {
            IAwardAccountCoupon coupon = (IAwardAccountCoupon) argData;
            expirationDate = coupon.getExpirationDate();
        } else if (argData instanceof LoyaltyAccountDetailsListViewElement) {
            LoyaltyAccountDetailsListViewElement element = (LoyaltyAccountDetailsListViewElement) argData;
            if (element.getTypeEnum().equals(LoyaltyAccountDetailsListViewElement.DetailType.AWARD)) {
                expirationDate = element.getExpirationDate();
            }

        }
        boolean insideThreshold = false;
        Integer expirationThresholdDays = _sysConfig.getAwardExpirationNoticeThreshold();

        // Without an expiration date or a configured threshold, nothing counts as inside the
        // threshold.
        if (expirationDate != null && expirationThresholdDays != null) {
            Date thresholdDate = DateUtils.dateAdd(CalendarField.DAY, expirationThresholdDays,
                    _transDateProvider.getDate());
            // Inclusive and open-ended backwards: with a 7-day threshold from the transaction
            // date, anything expiring up to that point, including already expired coupons, is
            // inside.
            insideThreshold = !expirationDate.after(thresholdDate);
        }
        return insideThreshold;
    }
}
