package dtv.pos.order.maint;

import dtv.pos.order.OrderConstants;
import dtv.pos.order.OrderUtil;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderLineStatus;

import java.util.List;

import javax.inject.Inject;

/**
 * Can be used to assure that the selected line item has the correct line status.
 * 
 * <p>Method {@link #isValidOrderLine} will return true if all accepted statuses are
 * cancellable AND the order line is reserved or received for pickup at the store
 * AND the order line passes the status check of the superclass.
 * </p>
 * 
 * @see OrderLineStatusValidationRule
 * 
 */
public class ReservedOrderLineStatusValidationRule extends OrderLineStatusValidationRule {

    @Inject
    private OrderUtil _orderUtil;
    
    @Override
    public boolean isValidOrderLine(IOrderLineDetail argOrderLine) {
        // Every configured accepted status must be cancellable; a single non-cancellable entry
        // rejects every line, whatever state the line itself is in.
        List<OrderLineStatus> cancellableStatus = OrderConstants.getCancellableOrderLineStatuses();
        List<String> acceptedStatuses = getAcceptedStatues();
        for (String status : acceptedStatuses) {
            if (!cancellableStatus.contains(OrderLineStatus.forName(status))) {
                return false;
            }
        }
        // The line must be reserved or received for pickup at this store; the superclass status
        // check runs only when one of those holds.
        return (_orderUtil.isReservedForPickup(argOrderLine, _stationState.getRetailLocationId())
                || _orderUtil.isReceivedForPickup(argOrderLine, _stationState.getRetailLocationId())) 
                && super.isValidOrderLine(argOrderLine);
    }
}
