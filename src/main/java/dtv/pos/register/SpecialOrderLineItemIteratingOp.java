/*
 * Walks each distinct customer item account detail in the scoped pickup list. For each one it
 * publishes the underlying sale line in scope as the current inventoried line, the current item
 * and the current sale line, then lets the superclass handle it.
 */
package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SpecialOrderLineItemIteratingOp extends AbstractIteratingOp<ICustomerItemAccountDetail> {

    protected List<ICustomerItemAccountDetail> getObjects(IXstEvent argEvent) {
        // The LinkedHashSet drops duplicate details and keeps their first-seen order, so each
        // detail is handled once.
        Set<ICustomerItemAccountDetail> _pickedItems =
                new LinkedHashSet<ICustomerItemAccountDetail>(
                        (Collection<ICustomerItemAccountDetail>) getScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST));
        return new ArrayList<ICustomerItemAccountDetail>(_pickedItems);
    }

    @Override
    protected IOpResponse
            handleObject(IXstEvent argEvent, ICustomerItemAccountDetail argLineItem) {
        ISaleReturnLineItem origSaleLine =
                (ISaleReturnLineItem) argLineItem.getRetailLineItem();
        // The whole line quantity is marked for allocation, e.g. a line of quantity 3 gets 3 to
        // allocate.
        origSaleLine.setQuantityToAllocate(origSaleLine.getQuantity());
        setScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM, origSaleLine);
        if (origSaleLine != null && origSaleLine.getSerialNumber() != null
                && !origSaleLine.getSerialNumber().isEmpty()) {
            setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(origSaleLine.getSerialNumber()));
        }
        else {
            // Clearing keeps a serial number left from a previous element from carrying over to a
            // line that has none.
            clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
        }
        setScopedValue(ValueKeys.CURRENT_ITEM, origSaleLine.getItem());
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, origSaleLine);
        return super.handleObject(argEvent, argLineItem);
    }
}
