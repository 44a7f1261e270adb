package dtv.pos.warranty.common;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.warranty.WarrantyHelper;
import dtv.xst.dao.itm.IItem;

import javax.inject.Inject;

/**
 * Run condition that determines if the current item is eligible for a warranty.
 */
public class IsWarrantyItem extends AbstractRunCondition {
    @Inject
    private WarrantyHelper _warrantyHelper;

    @Override
    public boolean shouldRunImpl() {
        // WarrantyHelper decides eligibility for whatever item is currently in scope.
        IItem item = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);
        return _warrantyHelper.isWarrantyEligible(item);
    }
}
