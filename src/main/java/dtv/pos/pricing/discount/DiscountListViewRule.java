/*
 * Accepts a list-view row only when its data is a discount, either the IDiscount data object or
 * the Discount object; anything else, null included, is rejected.
 */
package dtv.pos.pricing.discount;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.dsc.IDiscount;

public class DiscountListViewRule
    extends AbstractListViewRule {

    @Override
    public boolean checkListViewRule(Object argData) {
        if (!(argData instanceof IDiscount)
            && !(argData instanceof Discount)
            ) {
            return false;
        }

        return true;

    }

}
