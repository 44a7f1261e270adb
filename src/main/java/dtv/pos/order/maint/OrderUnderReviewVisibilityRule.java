package dtv.pos.order.maint;

import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.order.OrderMgr;
import dtv.xst.dao.xom.IOrder;

import javax.inject.Inject;

/**
 * The rule prevents editing orders that are currently under review
 *
 */
public class OrderUnderReviewVisibilityRule extends AbstractFormVisibilityRule {
    @Inject private OrderMgr _orderMgr;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // Access starts denied, so it is granted only for a non-null order that is not under
        // review. With no current order, access stays denied.
        IAccessLevel access = AccessLevel.DENIED;
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        // while editing an order, use the order held by the edit model
        if (getCurrentEditModel() instanceof IOrderEditModel) {
            IOrderEditModel editModel = (IOrderEditModel) getCurrentEditModel();
            // The edit model's order replaces the manager's order even when it is null, which then
            // denies access.
            currentOrder = editModel.getModeledOrder();
        }
        if (currentOrder != null) {
            if (!currentOrder.getUnderReview()) {
                access = AccessLevel.GRANTED;
            }
        }

        return access;
    }
}
