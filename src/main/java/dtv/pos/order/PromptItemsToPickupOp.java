/*
 * Lists the current order's line details that can be picked up at this station's location, and
 * stores the chosen details under ORDER_LINE_DETAILS_TO_PROCESS for later steps. Delivery orders
 * give an empty list, which leads to the ORDER_NO_ITEMS_TO_PICKUP key. The SELECT_ALL action
 * rebuilds the full list and passes it through the same handlePromptEvent as a manual choice.
 * handlePromptEvent can reject the whole selection with a tax exemption error.
 * handlePromptResponse stores a one-element list only if nothing was stored before.
 */
package dtv.pos.order;

import dtv.data2.access.status.StatusMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.action.type.XstDataActionType;
import dtv.pos.framework.event.XstEvent;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PromptItemsToPickupOp extends AbstractListPromptOp {

    /**
     * Data action key that picks every listed detail at once.
     */
    protected static final IXstDataActionKey SELECT_ALL =
        XstDataActionKey.valueOf("SELECT_ALL");
    @Inject
    private OrderMgr _orderMgr;
    @Inject
    private OrderUtil _orderUtil;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "ORDER_ITEMS_TO_PICKUP";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Only fills the value when no earlier step stored it, so a list built by
        // handlePromptEvent is not replaced.
        if ((getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS) == null) && (argEvent != null)) {
            List<IOrderLineDetail> pickupItems = new ArrayList<IOrderLineDetail>(1);
            Object data = argEvent.getData();
            // Event data of any other type leaves the scoped value unset.
            if (data instanceof IOrderLineDetail) {
                pickupItems.add((IOrderLineDetail) data);
                setScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS, pickupItems);
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "ORDER_NO_ITEMS_TO_PICKUP";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        List<IOrderLineDetail> possibleLines = new ArrayList<IOrderLineDetail>();
        OrderType orderType = OrderType.forName(currentOrder.getOrderType());
        // Delivery orders return an empty array at once, so no detail is checked.
        if (orderType.isForDelivery()) {
            return possibleLines.toArray();
        }
        for (IOrderLine orderLine : currentOrder.getOrderLines()) {
            for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                // By operator precedence the void check applies only to the reserved-for-pickup
                // test; a detail received for pickup is listed whether or not it is void.
                if ((!orderLineDetail.getVoid()
                    && _orderUtil.isReservedForPickup(orderLineDetail, _stationState.getRetailLocationId()))
                    || _orderUtil.isReceivedForPickup(orderLineDetail, _stationState.getRetailLocationId())) {
                    possibleLines.add(orderLineDetail);
                }
            }
        }
        return possibleLines.toArray();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IOpResponse response = null;
        if (SELECT_ALL.equals(argAction.getActionKey())) {
            // The action is passed as the event to rebuild the same list, and every entry becomes
            // the selection.
            IXstEvent event = new XstEvent(XstDataActionType.STANDARD, getPromptList(argAction));
            response = handlePromptEvent(event);

            // A non-null response, such as the tax exemption error, is returned as is; otherwise
            // the op completes.
            if (response != null) {
                return response;
            }

            response = HELPER.completeResponse();
        } else {
            response = super.handleDataAction(argAction);
        }
        return response;
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // An empty data set stores nothing and leaves any earlier value in place.
        if (argEvent.getDataSet().length != 0) {
            IOrder currentOrder = _orderMgr.getCurrentOrder();
            List<IOrderLineDetail> linesToProcess = new ArrayList<IOrderLineDetail>();
            for (Object orderLine : argEvent.getDataSet()) {
                IOrderLineDetail orderLineDetail = (IOrderLineDetail) orderLine;
                // All three must hold to reject. For example, a detail with null tax, fulfilled at
                // location "200" on an order from "101", while Xcenter is offline, is rejected.
                if (NumberUtils.isZeroOrNull(orderLineDetail.getTaxAmount())
                    && !currentOrder.getOrderLocationId()
                        .equalsIgnoreCase(orderLineDetail.getFulfillmentModifier().getLocationId())
                    && !StatusMgr.getInstance().isOnline("Xcenter")) {
                    // Returns at the first failing detail, before anything is stored, so the
                    // selection is dropped as a whole.
                    return HELPER.getErrorResponse(_formattables.getTranslatable("_orderPickupOrderLineTaxExemptionError"));
                }
                linesToProcess.add(orderLineDetail);
            }
            setScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS, linesToProcess);
        }
        return super.handlePromptEvent(argEvent);
    }
}
