package dtv.pos.register.sale;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Returns whether the current sale line item is a special order line item.
 * 
 */
public class IsSpecialOrderLineItem extends AbstractRunCondition {

    /**
     * Decides whether the current sale line is a special order line.
     */
    @Inject private SpecOrderHelper _specOrderHelper;

    @Override
    public boolean shouldRunImpl() {
        ISaleReturnLineItem saleLine = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // The scoped line is passed as is, so handling of a missing line is left to the helper.
        return _specOrderHelper.isSpecialOrderLineItem(saleLine);
    }

}
