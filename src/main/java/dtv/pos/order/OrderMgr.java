package dtv.pos.order;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventSource;
import dtv.pos.framework.IHasFlowEventListener;
import dtv.pos.framework.OpChainEventHelper;
import dtv.xst.dao.xom.IExtendedLocationModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * OrderMgr. This manager class exists for managing orders for various operations.
 */
public class OrderMgr implements IHasFlowEventListener {

    private IOrder _currentOrder;

    private List<IOrder> _currentOrders;

    private IExtendedLocationModifier _deliveryInfo;

    private boolean _anyOrderLineFulfilled = false;

    @Inject private EventManager _eventManager;

    /**
     * Registered with the transaction lifetime constraint, so order state does not carry past the
     * transaction.
     */
    private final EventHandler _transTerminatedHandler = new EventHandler() {

        @Override
        protected void handle(Event argEvent) {
            OrderMgr.this.clear();
        }
    };

    /**
     * Public constructor.
     */
    public OrderMgr() {
    }

    /**
     * This method removes any data members.
     */
    public void clear() {
        _currentOrder = null;
        _currentOrders = null;
        _deliveryInfo = null;
        _anyOrderLineFulfilled = false;
    }

    /**
     * Gets the flag whether any order line is fulfilled
     * 
     * @return boolean
     */
    public boolean getAnyOrderLineFulfilled() {
        return _anyOrderLineFulfilled;
    }

    /**
     * Get the current order.
     * 
     * @return the current order
     */
    public IOrder getCurrentOrder() {
        return _currentOrder;
    }

    /**
     * Get the current orders.
     * 
     * @return the current orders, sorted by order id
     */
    public List<IOrder> getCurrentOrders() {
        if (_currentOrders == null || _currentOrders.isEmpty()) {
            _currentOrders = new ArrayList<>();
        } else {
            Collections.sort(_currentOrders, new Comparator<IOrder>() {
                @Override
                public int compare(IOrder argO1, IOrder argO2) {
                    // Ordering follows the order ids' compareTo; a null id on the first argument
                    // would throw.
                    return argO1.getOrderId().compareTo(argO2.getOrderId());
                }
            });
        }
        return _currentOrders;
    }

    /**
     * Gets the delivery info for the current working order.
     *
     * @return The current delivery info or null if none has been set.
     */
    public IExtendedLocationModifier getDeliveryInfo() {
        return _deliveryInfo;
    }

    @Override
    public void registerEventListener(IEventSource argFlowEventSource) {
        _eventManager.registerEventHandler(_transTerminatedHandler,
                                                 argFlowEventSource,
                                                 OpChainEventHelper.getTransLifetimeConstraint());
    }

    /**
     * Removes the given order and makes the first remaining order, if any, the current one.
     */
    public void removeCurrentOrder(IOrder argOrder) {
        _currentOrders.remove(argOrder);
        _currentOrder = _currentOrders.size() > 0 ? _currentOrders.get(0) : null;
    }

    /**
     * Updates the state of if any order line item is fulfilled during the transaction
     */
    public void setAnyOrderLineFulfilled(boolean argHasAnyOrderLineFulfilled) {
        _anyOrderLineFulfilled = argHasAnyOrderLineFulfilled;
    }

    /**
     * Sets the flag whether any order line is fulfilled; if not set, checks the given order for a
     * fulfilled order line.
     */
    public void setAnyOrderLineFulfilled(boolean argHasAnyOrderLineFulfilled, IOrder argOrder) {
        setAnyOrderLineFulfilled(argHasAnyOrderLineFulfilled);

        if (_anyOrderLineFulfilled) return;

        List<IOrderLine> orderLines = argOrder.getOrderLines();
        for (IOrderLine orderLine : orderLines) {
            List<IOrderLineDetail> orderLineDetails = orderLine.getOrderLineDetails();
            for (IOrderLineDetail orderLineDetail : orderLineDetails) {
                if (OrderLineStatus.FULFILLED.getName().equals(orderLineDetail.getStatusCode())) {
                    _anyOrderLineFulfilled = true;
                    break;
                }
            }
        }
    }

    /**
     * Set the current order.
     * 
     * @param argOrder the order to set
     */
    public void setCurrentOrder(IOrder argOrder) {
        setCurrentOrder(argOrder, true);
    }

    /**
     * Set the current order and, if requested, add it to the current orders unless already present.
     * For a delivery order, the delivery info is taken from its order lines.
     */
    public void setCurrentOrder(IOrder argOrder, boolean argUpdateList) {
        _currentOrder = argOrder;
        if (argUpdateList) {
            if (_currentOrders == null) {
                _currentOrders = new ArrayList<>();
            }
            if (argOrder != null && !_currentOrders.contains(argOrder)) {
                _currentOrders.add(argOrder);
            }
        }
        if (argOrder != null) {
            OrderType orderType = OrderType.forName(argOrder.getOrderType());
            // Delivery info changes only for delivery orders that have lines. When several details
            // are not voided, the last one visited wins. If all are voided, earlier delivery info
            // is kept.
            if (orderType.isForDelivery() && !argOrder.getOrderLines().isEmpty()) {
                for (IOrderLine orderLine : argOrder.getOrderLines()) {
                    for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                        // A non-voided order line item will contain the
                        // modifier information.
                        if (!orderLineDetail.getVoid()) {
                            _deliveryInfo = orderLineDetail.getFulfillmentModifier();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the delivery info for the current working order.
     */
    public void setDeliveryInfo(IExtendedLocationModifier argDeliveryInfo) {
        _deliveryInfo = argDeliveryInfo;
    }
}
