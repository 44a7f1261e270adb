/*
 * Marks order line details that were newly cancelled in the current transaction as cancelled on
 * the current order, then queues that order for saving. A detail counts when it is not void, its
 * status matches CANCELLED and it has a shadowed sale item. isOperationApplicable applies the same
 * test, so the operation runs only when a current order has at least one such detail. handleOpExec
 * collects those details, passes them to OrderHelper.updateOrderLinesStatus with the store and
 * operator ids, and adds the returned order to the transaction's persistables.
 */
package dtv.pos.order;

import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderLineStatus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Updates any new cancelled lines and their status on the current order
 */
public class UpdateCancelledOrderOp extends Operation {

  @Inject
  private OrderHelper _orderHelper;
  @Inject
  private OrderMgr _orderMgr;

  /*
   * (non-Javadoc)
   * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
   */
  @Override
  public IOpResponse handleOpExec(IXstEvent argEvent) {
    IOrder currentOrder = _orderMgr.getCurrentOrder();
    // The list stays empty when there is no current order or when no detail passes the filter.
    List<IOrderLineDetail> cancelledLines = new ArrayList<>();
    if (currentOrder != null) {
      for (IOrderLine orderLine : currentOrder.getOrderLines()) {
        for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
          if (!orderLineDetail.getVoid()
              && OrderLineStatus.CANCELLED.matches(orderLineDetail.getStatusCode())
              && orderLineDetail.getShadowedSaleItem() != null) {
            cancelledLines.add(orderLineDetail);
          }
        }
      }
    }
    IOrder updatedOrder =
        _orderHelper.updateOrderLinesStatus(currentOrder, cancelledLines,
            OrderLineStatus.CANCELLED, _stationState.getRetailLocationId(),
            Long.toString(_stationState.getSystemUser().getOperatorId()));
    // The order returned by the helper, not the one read from the manager, is the one that gets
    // persisted.
    TransactionHelper.addPersistable(updatedOrder);
    return HELPER.completeResponse();
  }

  @Override
  public boolean isOperationApplicable() {
    boolean applicable = false;
    IOrder order = _orderMgr.getCurrentOrder();
    if (order != null) {
      boolean hasNewlyCancelledItem = order.getOrderLines().stream()
          .anyMatch(line -> line.getOrderLineDetails().stream()
              .anyMatch(dtl -> !dtl.getVoid()
                  && OrderLineStatus.CANCELLED.matches(dtl.getStatusCode())
                  && dtl.getShadowedSaleItem() != null));
      if (hasNewlyCancelledItem) {
        applicable = true;
      }
    }
    return applicable;
  }
}
