package dtv.pos.register.sale.selfcheckout;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.itm.IItem;

/**
 * RunCondition to verify if current item is not valid for self checkout.
 *
 */
public class SelfcheckoutItemValidationRule extends AbstractRunCondition {


    @Override
    protected boolean shouldRunImpl() {
        // CURRENT_ITEM must be set. The rule runs when that item is flagged to disallow self
        // checkout.
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        if (item.getOptions().getDisallowSelfcheckout()) {
            return true;
        }
        return false;
    }

}
