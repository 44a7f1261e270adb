package dtv.pos.register.sale;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.itm.IItem;

/**
 * Run condition to check if a customer association is optional for an item.
 * Returns true if the item's prompt for customer option is set to CUSTOMER_PROMPT_OPTIONAL.
 *
 */
public class CustomerOptionalForItem  extends AbstractRunCondition{

    @Override
    public boolean shouldRunImpl() {
        // Requires a current item in scope. Any value other than CUSTOMER_PROMPT_OPTIONAL,
        // including empty, gives false.
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        return "CUSTOMER_PROMPT_OPTIONAL".equals(item.getOptions().getPromptForCustomer());
    }
}
