/*
 * Moves newly fulfilled order line details of the current order to FULFILLED through OrderHelper,
 * and completes the order once no non-void detail is left unfulfilled. Details are selected by the
 * same test as isOperationApplicable: not void, status FULFILLED and a shadowed sale item. After
 * the update, if no non-void detail of the returned order has another status, the order status
 * becomes COMPLETE. The returned order always replaces the manager's current order, but it is
 * persisted only when at least one line was collected.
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
import dtv.xst.xom.impl.order.OrderStatus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Calling Operation to update the current pickup order lines with status fulfilled. Set the order
 * status to complete
 */
public class UpdateFulfilledItemsOp extends Operation {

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
    List<IOrderLineDetail> newlyFulfilledLines = new ArrayList<>();
    for (IOrderLine orderLine : currentOrder.getOrderLines()) {
      for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
        if (!orderLineDetail.getVoid()
            && OrderLineStatus.FULFILLED.matches(orderLineDetail.getStatusCode())
            && orderLineDetail.getShadowedSaleItem() != null) {
          newlyFulfilledLines.add(orderLineDetail);
        }
      }
    }
    IOrder updatedOrder = _orderHelper.updateOrderLinesStatus(currentOrder,
        newlyFulfilledLines, OrderLineStatus.FULFILLED, _stationState.getRetailLocationId(),
        Long.toString(_stationState.getSystemUser().getOperatorId()));
    // An order whose details are all void also passes this check, because anyMatch finds no
    // matching detail and returns false.
    boolean allLinesFulfilled = !updatedOrder.getOrderLines().stream()
        .anyMatch(line -> line.getOrderLineDetails().stream()
            .anyMatch(dtl -> !dtl.getVoid()
                && !OrderLineStatus.FULFILLED.matches(dtl.getStatusCode())));
    if (allLinesFulfilled) {
      updatedOrder.setStatusCode(OrderStatus.COMPLETE.getName());
    }
    if (!newlyFulfilledLines.isEmpty()) {
      TransactionHelper.addPersistable(updatedOrder);
    }
    // Setting the order the helper returned as current lets later operations see its updated
    // statuses, even when nothing was persisted.
    _orderMgr.setCurrentOrder(updatedOrder);
    return HELPER.completeResponse();
  }

  @Override
  public boolean isOperationApplicable() {
    IOrder currentOrder = _orderMgr.getCurrentOrder();
    boolean applicable = false;
    if (currentOrder != null) {
      boolean hasNewlyFulfilledLine = currentOrder.getOrderLines().stream()
          .anyMatch(line -> line.getOrderLineDetails().stream()
              .anyMatch(dtl -> !dtl.getVoid()
                  && OrderLineStatus.FULFILLED.matches(dtl.getStatusCode())
              && dtl.getShadowedSaleItem() != null));
      if (hasNewlyFulfilledLine) {
        applicable = true;
      }
    }
    return applicable;
  }
}
