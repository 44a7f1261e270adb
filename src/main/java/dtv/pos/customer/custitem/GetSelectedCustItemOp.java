/*
 * Stores the customer item carried by the event as a one-element list under
 * SELECTED_CUST_LIST_ITEMS, which is the shape the summary form and visibility rules read at index
 * 0. Any other event data gives an error notification. Reversing clears that scoped value.
 */
package dtv.pos.customer.custitem;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;

import java.util.Arrays;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/** Selects a single custItem and stores it in scope. */
public class GetSelectedCustItemOp extends Operation implements IReversibleOp {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (argEvent.getData() instanceof CustomerItem) {
            CustomerItem itemsToPurchase = (CustomerItem) argEvent.getData();
            setScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS, Arrays.asList(new CustomerItem[] {itemsToPurchase }));
            return HELPER.completeResponse();
        } else {
            return HELPER.errorNotifyResponse();
        }
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS);
        return HELPER.completeResponse();
    }
}
