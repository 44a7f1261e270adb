package dtv.pos.register.sale;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.itm.IItem;

/**
 * Run condition to check if an item requires a customer association.
 * Returns true if the item's prompt for customer option is set to CUSTOMER_PROMPT_REQUIRED.
 *
 */
public class CustomerRequiredForItem extends AbstractRunCondition{

    @Override
    public boolean shouldRunImpl() {
        // Requires a current item in scope. Only CUSTOMER_PROMPT_REQUIRED gives true; empty or
        // other values give false.
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        return "CUSTOMER_PROMPT_REQUIRED".equals(item.getOptions().getPromptForCustomer());
    }
}
