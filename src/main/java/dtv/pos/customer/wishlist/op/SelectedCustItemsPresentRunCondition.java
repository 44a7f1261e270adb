/*
 * Lets a step run only when SELECTED_CUST_LIST_ITEMS holds at least one item; a missing or empty
 * list skips it.
 */
package dtv.pos.customer.wishlist.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;

import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

public class SelectedCustItemsPresentRunCondition extends AbstractRunCondition
{
    protected boolean shouldRunImpl()
    {
        List<CustomerItem> items = (List)getScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS);
        return (items != null && items.size() > 0);
    }
}
