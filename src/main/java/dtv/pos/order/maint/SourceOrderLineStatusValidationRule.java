package dtv.pos.order.maint;

import dtv.pos.order.OrderUtil;
import dtv.xst.dao.xom.IOrderLineDetail;

import javax.inject.Inject;

/**
 * Can be used to assure that the selected line item has the correct source location 
 * and line status.
 * 
 * <p>
 * {@link #isValidOrderLine(IOrderLineDetail)} returns true iff the order line is
 * sourced from the current store and passes the status check of the superclass.
 * </p>
 * 
 * @see OrderLineStatusValidationRule
 * 
 */
public class SourceOrderLineStatusValidationRule extends OrderLineStatusValidationRule {

    @Inject
    private OrderUtil _orderUtil;
    @Override
    protected boolean isValidOrderLine(IOrderLineDetail argOrderLine) {
        // Lines sourced from another location are rejected first; the superclass status check runs
        // only for lines sourced from this store.
        return _orderUtil.isSourcedFromLocation(argOrderLine, _stationState.getRetailLocationId())
                && super.isValidOrderLine(argOrderLine);
    }

}
