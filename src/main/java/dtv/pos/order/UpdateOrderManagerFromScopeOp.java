/*
 * Makes the order held under the SELECTED_ORDER scoped value the order manager's current order,
 * replacing whatever order was current, so later order operations work on that selection.
 */
package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.xom.IOrder;

import javax.inject.Inject;

public class UpdateOrderManagerFromScopeOp extends Operation {

  @Inject
  private OrderMgr _orderMgr;

  /*
   * (non-Javadoc)
   * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
   */
  @Override
  public IOpResponse handleOpExec(IXstEvent argEvent) {
    _orderMgr.setCurrentOrder((IOrder) getScopedValue(ValueKeys.SELECTED_ORDER));
    return HELPER.completeResponse();
  }
}
