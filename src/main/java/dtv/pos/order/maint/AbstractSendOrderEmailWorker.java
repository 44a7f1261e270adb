/*
 * Supplies the order-specific parts to the base email worker. It applies only when a selected
 * order's customer has a valid email address and the subclass returns at least one line to notify.
 * It sends to that single address and fills the template parameters with the order id, the current
 * store and a summary of each notified line.
 */
package dtv.pos.order.maint;

import dtv.pos.common.LocationFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.email.AbstractSendEmailWorker;
import dtv.util.StringUtils;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * This is a subclass of {@link AbstractSendEmailWorker} containing implementations which pertain to anything in the
 * Order Maintenance screen.
 *
 *
 */
public abstract class AbstractSendOrderEmailWorker extends AbstractSendEmailWorker {

    @Inject
    private LocationFactory _locationFactory;

    /**
     * This is applicable if a valid order is found with a valid email address
     */
    @Override
    public boolean isApplicable() {
        boolean isApplicable = false;
        // The order's customer must be set, since its email address is read without a null check.
        IOrder order = getScopedValue(ValueKeys.SELECTED_ORDER);
        if (order != null) {
            boolean isValidEmailAddress = StringUtils.isValidEmailAddress(order.getCustomer().getEmailAddress());
            if (isValidEmailAddress) {
                // The same abstract method is called again in getTemplateParams, so a subclass
                // should return the same lines on both calls.
                List<IOrderLineDetail> itemsToNotify = getOrderItemsToNotify();
                isApplicable = itemsToNotify != null && !itemsToNotify.isEmpty();
            }
        }
        return isApplicable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Collection<String> getMailRecipients() {
        IOrder order = getScopedValue(ValueKeys.SELECTED_ORDER);
        // Exactly one recipient is used: the customer address that isApplicable checked.
        return Collections.singletonList(order.getCustomer().getEmailAddress());
    }

    /**
     * Returns the order lines to include in the notification.
     *
     * @return this list of order lines to be notified on
     */
    protected abstract List<IOrderLineDetail> getOrderItemsToNotify();

    /**
     * {@inheritDoc}
     */
    @Override
    protected Map<String, Object> getTemplateParams() {
        Map<String, Object> newMap = new HashMap<>();
        IOrder order = getScopedValue(ValueKeys.SELECTED_ORDER);
        IRetailLocation thisStore = _locationFactory.getStoreById(_stationState.getRetailLocationId());
        List<IOrderLineDetail> items = getOrderItemsToNotify();
        // Each notified line becomes an OrderItem holding its item id, its quantity and the
        // translated description of its parent order line's item.
        List<OrderItem> orderItems = items.stream().map(itm -> new OrderItem(itm.getItemId(), itm.getQuantity(),
                translate(itm.getParentOrderLine().getItem().getDescription())))
                .collect(Collectors.toList());
        // The order id, the store looked up by the station's retail location id and the item
        // summaries are the only parameters put in the map.
        newMap.put("orderId", order.getOrderId());
        newMap.put("thisStore", thisStore);
        newMap.put("orderItems", orderItems);
        return newMap;
    }

    /**
     * Class representing an order item in the email.
     *
     */
    public class OrderItem {

        /**
         * Each OrderItem holds one notified line's values, which are set once in the constructor
         * and never changed.
         */
        private final String     _itemId;
        private final BigDecimal _quantity;
        private final String     _description;

        public OrderItem(String argItemId, BigDecimal argQuantity, String argDescription) {
            _itemId = argItemId;
            _quantity = argQuantity;
            _description = argDescription;
        }

        public String getDescription() {
            return _description;
        }

        public String getItemId() {
            return _itemId;
        }

        public BigDecimal getQuantity() {
            return _quantity;
        }
    }
}
