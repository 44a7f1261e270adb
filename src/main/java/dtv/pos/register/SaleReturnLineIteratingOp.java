package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 * This operation is capable of iterating over the sale line items for a transaction.
 */
public class SaleReturnLineIteratingOp
        extends AbstractIteratingOp<ISaleReturnLineItem> {
    /**
     * {@inheritDoc}
     */
    @Override
    protected List<ISaleReturnLineItem> getObjects(IXstEvent argEvent) {
        // Only sale/return lines of the current transaction are iterated, and other line types are
        // skipped.
        return _transactionScope.getTransaction().getLineItems(
                ISaleReturnLineItem.class);
    }

    /**
     * Sets the current sale line item and item scope values.
     *
     * @param argEvent An event provided to handle the current sale line item and item.
     * @param argLineItem The sale line item being handled.
     * @return The response.
     */
    @Override
    protected IOpResponse handleObject(IXstEvent argEvent,
            ISaleReturnLineItem argLineItem) {
        // Both values are scoped before the parent handles the line, so the chain it runs sees
        // them.
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, argLineItem);
        setScopedValue(ValueKeys.CURRENT_ITEM, argLineItem.getItem());
        return super.handleObject(argEvent, argLineItem);
    }
}
