/*
 * Goes through the sale line items scoped under SELECTED_LINE_ITEMS one at a time. For each line
 * it scopes the item, extended amount, description and serial number before the base iteration
 * continues, so each line overwrites the previous line's values for later steps.
 */
package dtv.pos.workorder.item;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 * Scopes the item, price, description and serial number of each selected sale line item
 */
public class WorkItemsFromSaleLineItemsIteratingOp extends AbstractIteratingOp<ISaleReturnLineItem> {

    @SuppressWarnings("unchecked")
    @Override
    public boolean isOperationApplicable() {
        List<ISaleReturnLineItem> items = (List<ISaleReturnLineItem>) getScopedValue(ValueKeys.SELECTED_LINE_ITEMS);
        // A null or empty selection makes the op inapplicable, so there is nothing to iterate.
        return items != null && !items.isEmpty();
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    protected List<ISaleReturnLineItem> getObjects(IXstEvent argEvent) {
        return (List<ISaleReturnLineItem>) getScopedValue(ValueKeys.SELECTED_LINE_ITEMS);
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, ISaleReturnLineItem argItem) {
        setScopedValue(ValueKeys.CURRENT_ITEM, argItem.getItem());
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, argItem.getExtendedAmount());
        setScopedValue(ValueKeys.ENTERED_ITEM_DESCRIPTION, argItem.getItemDescription());
        // When this yields a non-null serial, ValidateWorkItemSerialNumberRule accepts only an
        // entered serial equal to it.
        setScopedValue(ValueKeys.ORIGINAL_ENTERED_SERIAL_NUMBER, EncString.valueOf(argItem.getSerialNumber()));
        return super.handleObject(argEvent, argItem);
    }
}
