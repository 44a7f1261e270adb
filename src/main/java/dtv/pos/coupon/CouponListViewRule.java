/*
 * Accepts a list view row only when its data object is an ICoupon; null fails.
 */
package dtv.pos.coupon;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.dsc.ICoupon;

public class CouponListViewRule extends AbstractListViewRule {

    public boolean checkListViewRule(Object argData) {
        return (argData instanceof ICoupon);
    }

}
