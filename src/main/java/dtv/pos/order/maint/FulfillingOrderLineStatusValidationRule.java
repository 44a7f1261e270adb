package dtv.pos.order.maint;

import dtv.pos.order.OrderUtil;
import dtv.xst.dao.xom.IOrderLineDetail;

import javax.inject.Inject;

/**
 * <p>Similar to {@link OrderLineStatusValidationRule }, except that it also requires the item to be fulfilled from the
 * current location. This validation rule should be used for fulfillment operations, since an item that is not being
 * filled from this store location cannot be added to the picklist.</p>
 */
public class FulfillingOrderLineStatusValidationRule
    extends OrderLineStatusValidationRule {

    @Inject private OrderUtil _orderUtil;

    /**
     * <p>Requires the retail location ID to match the pick location for this scanned item. Otherwise, behaves as per
     * {@link OrderLineStatusValidationRule#isValidOrderLine(IOrderLineDetail)}.</p>
     * {@inheritDoc}
     */
    @Override
    public boolean isValidOrderLine(IOrderLineDetail argOrderLine) {
        // The location check runs first, and the parent rule is skipped when the line is not
        // fulfilled from this location.
        return _orderUtil.isFulfilledFromLocation(argOrderLine, _stationState.getRetailLocationId())
            && super.isValidOrderLine(argOrderLine);
    }
}
