/*
 * Grants the allocate action only when the current edit model models an order whose type is for
 * pickup and the configuration does not create receiving documents for standard pickups. Every
 * other case is denied.
 */
package dtv.pos.order.maint;

import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.order.OrderUtil;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderType;

import javax.inject.Inject;

/**
 * The visibility rules to disable the allocate button when behaviour for allocation of items on standard order creates
 *
 *
 */
public class AllocateOrderVisibilityRule extends AbstractFormVisibilityRule {

    @Inject
    private OrderUtil _orderUtil;

    /** {@inheritDoc} */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = AccessLevel.DENIED;
        if (getCurrentEditModel() instanceof IOrderEditModel) {
            IOrderEditModel editModel = (IOrderEditModel) getCurrentEditModel();
            IOrder modeledOrder = editModel.getModeledOrder();
            // The modeled order must be present, since its type is read without a check.
            OrderType orderType = OrderType.forName(modeledOrder.getOrderType());
            if (!_orderUtil.isCreateReceivingDocumentForStandardPickups() && orderType.isForPickup()) {
                access = AccessLevel.GRANTED;
            }
        }
        return access;
    }
}
