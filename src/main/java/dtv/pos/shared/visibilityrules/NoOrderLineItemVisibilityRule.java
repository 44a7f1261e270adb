/*
 * Grants access only for a retail transaction when the current order held by OrderMgr has no order
 * line with details. The order is taken from OrderMgr, not from the transaction. A null or
 * non-retail transaction is denied.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.order.OrderMgr;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IOrder;

import javax.inject.Inject;

/**
 * Checks if any order line item exists
 */
public class NoOrderLineItemVisibilityRule extends AbstractVisibilityRule {

    @Inject private OrderMgr _orderMgr;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IPosTransaction posTran = getCurrentPosTransaction();
        if (posTran != null && posTran instanceof IRetailTransaction) {
            IOrder order = _orderMgr.getCurrentOrder();

            // With no current order there is nothing to block. An order whose lines all have empty
            // detail lists also grants. Example: with two lines, one holding a detail, anyMatch is
            // true and access is denied.
            boolean hasOrderLine = order != null ? order.getOrderLines().stream().anyMatch(
                    orderLine -> !orderLine.getOrderLineDetails().isEmpty()) : false;

            if (hasOrderLine) {
                return AccessLevel.DENIED;

            } else {
                return AccessLevel.GRANTED;
            }

        } else {
            return AccessLevel.DENIED;
        }
    }
}
