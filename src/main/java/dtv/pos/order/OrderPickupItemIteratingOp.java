package dtv.pos.order;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemId;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * This Op iterates over the order line details marked for pickup and makes sure each one
 * has a shadowed sale line, which is placed in scope while that line is handled.
 */
@SuppressWarnings("nls")
public class OrderPickupItemIteratingOp extends AbstractIteratingOp<ISaleReturnLineItem> {

    /**
     * Create a shadow sale line for the order line's item. If the item cannot be found,
     * the sale line only carries the item ID.
     */
    protected ISaleReturnLineItem createShadowedSaleLine(IOrderLineDetail argOrderLine) {
        ISaleReturnLineItem saleLine;
        ItemId itemId = new ItemId();
        // The item is looked up by the configured organization plus the order line's item ID.
        itemId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        itemId.setItemId(argOrderLine.getItemId());
        IItem item = null;
        // A missing item is not treated as an error. The item stays null and a sale line is still
        // built from it.
        try {
            item = DataFactory.getObjectById(itemId);
        } catch (ObjectNotFoundException e) {
            // Item not on file; handled below.
        }

        saleLine = ItemLocator.getLocator().getSaleLineItem(
            item, SaleItemType.SALE, ItemLocator.getListSelectionEntryMethod());
        // The line was built without an item, so the order line's item ID is set on it directly to
        // keep the two tied.
        if (item == null) {
            saleLine.setItemId(argOrderLine.getItemId());
        }
        return saleLine;
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractIteratingOp#getObjects(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected List<ISaleReturnLineItem> getObjects(IXstEvent argEvent) {
        // The result holds one sale line per order line, in the same order as this scoped list.
        List<IOrderLineDetail> linesToPickup =
            getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
        List<ISaleReturnLineItem> saleLines = new ArrayList<ISaleReturnLineItem>(linesToPickup.size());
        for (IOrderLineDetail orderLine : linesToPickup) {
            ISaleReturnLineItem saleLine = orderLine.getShadowedSaleItem();
            // The shadow line is built only once and stored on the order line, so a repeat pass
            // returns the same sale line.
            if (saleLine == null) {
                saleLine = createShadowedSaleLine(orderLine);
                orderLine.setShadowedSaleItem(saleLine);
            }
            saleLines.add(saleLine);
        }
        return saleLines;
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractIteratingOp#handleCompleteState()
     */
    @Override
    protected void handleCompleteState() {
        // The current sale line is cleared before completing, so the last handled line does not
        // stay in scope.
        clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
        super.handleCompleteState();
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractIteratingOp#handleObject(dtv.pos.iframework.event.IXstEvent, java.lang.Object)
     */
    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, ISaleReturnLineItem argSaleLIne) {
        // The line is put in scope before the base class handles it, so work done for this line
        // can read it.
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, argSaleLIne);
        return super.handleObject(argEvent, argSaleLIne);
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractIteratingOp#handleObjectReverse(dtv.pos.iframework.event.IXstEvent, java.lang.Object)
     */
    @Override
    protected IOpResponse handleObjectReverse(IXstEvent argEvent, ISaleReturnLineItem argSaleLIne) {
        // Going back over a line clears its serial number before the base class reverses it.
        argSaleLIne.setSerialNumber(null);
        return super.handleObjectReverse(argEvent, argSaleLIne);
    }
}
