/*
 * Walks the order line details stored under ORDER_LINE_DETAILS_TO_PROCESS one at a time,
 * publishing each detail's shadowed sale item as CURRENT_SALE_LINE before the loop body runs. The
 * loop repeats while the cached list still has entries, and each pass removes the entry it
 * handled.
 */
package dtv.pos.order.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractWhileOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.List;

/**
 * Sets the current sale line scoped value for each order line detail to be picked up.
 */
public class OrderPickuptItemsCommissionAssociationWhileOp extends AbstractWhileOp {
    
    private List<IOrderLineDetail> _orderLinesToPickup;

    protected boolean getConditionResult(IXstEvent argEvent) {
        getItemsToProccess();
        return (_orderLinesToPickup != null) && (_orderLinesToPickup.size() > 0);
    }
    
    @Override
    protected void handleInitialState(IXstEvent argEvent) {
        getItemsToProccess();
        super.handleInitialState(argEvent);
    }
    
    @Override
    protected IOpResponse handleObject(IXstEvent argEvent) {
        IOrderLineDetail item = _orderLinesToPickup.get(0);
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, item.getShadowedSaleItem());
        // Removing the handled head is what shortens the list until getConditionResult returns
        // false; the next pass then takes the new first entry.
        _orderLinesToPickup.remove(item);
        
        return super.handleObject(argEvent);        
    }

    /**
     * Reads the scoped list only while the field is still null, so removals made in handleObject
     * carry over between passes instead of being reloaded.
     */
    private void getItemsToProccess() {
        if (_orderLinesToPickup == null) {
            @SuppressWarnings("unchecked")
            List<IOrderLineDetail> linesToPickup = (List<IOrderLineDetail>) getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
            _orderLinesToPickup = linesToPickup;
        }
    } 
}
