package dtv.pos.order;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.xst.dao.xom.IFeeModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.FeeType;
import dtv.xst.xom.impl.order.FulfillmentMethod;
import dtv.xst.xom.impl.order.OrderUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Updates shipping fee modifiers when the order's shipping fee total is being modified.
 */
public class UpdateShippingFeeModifiersOp extends Operation {

    @Inject
    private OrderMgr _orderMgr;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Updates shipping fee amounts for order line items to proportionately match what the user
     * entered at the order level. The shipping fee for each order line item gets an equal share of
     * the order-level amount entered by the user.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        // This is the order-level amount the user entered. When it is null, no line fee is
        // changed.
        BigDecimal newFeeAmount = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);

        List<IOrderLineDetail> shipLines = new ArrayList<IOrderLineDetail>();
        for (IOrderLine orderLine : currentOrder.getOrderLines()) {
            for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                FulfillmentMethod fulfillMethod =
                        FulfillmentMethod.forName(orderLineDetail.getFulfillmentType());
                // Pickup lines that still need shipping get a share only when the system setting
                // allows it.
                boolean requiresShippingFee =
                        fulfillMethod.isForDelivery() ||
                                (OrderUtils.isShippingNecessary(orderLineDetail) && _sysConfig.isShippingFeeOnDelayedPickupOrder());

                // Only include lines where
                // 1) the shadowed sale item exists
                // 2) the line is not voided
                // 3) the line requires a shipping fee
                if (!orderLineDetail.getVoid() &&
                        requiresShippingFee &&
                        orderLineDetail.getShadowedSaleItem() != null) {
                    shipLines.add(orderLineDetail);
                }
            }
        }

        // Set amounts for each line's shipping fee. Make sure the overall total adds up.
        BigDecimal aggregatedTotal = BigDecimal.ZERO;
        if (newFeeAmount != null && !shipLines.isEmpty()) {
            // Shares are kept to 6 decimal places. For example, 10.00 over 3 lines gives 3.333333
            // each and 9.999999 in all.
            BigDecimal proratedValue = newFeeAmount.divide(BigDecimal.valueOf(shipLines.size()),
                    6, ConfigurationMgr.getLocalCurrencyRoundingMode());
            IFeeModifier lastOne = null;
            for (IOrderLineDetail lineItem : shipLines) {
                aggregatedTotal = aggregatedTotal.add(proratedValue);
                IFeeModifier shipFeeModifier = OrderUtils.getShippingFee(lineItem);
                shipFeeModifier.setAmount(proratedValue);
                lastOne = shipFeeModifier;
            }
            // If the aggregated total value matches, leave it alone.
            if (!NumberUtils.equivalent(newFeeAmount, aggregatedTotal) && lastOne != null) {
                // Add the difference between the proposed total and the
                // aggregated total to the last shipping fee modifier.
                BigDecimal error = newFeeAmount.subtract(aggregatedTotal);
                // The remainder goes to the last line, so the line fees add up exactly to the
                // entered amount. In the example, 3.333334.
                lastOne.setAmount(lastOne.getAmount().add(error));
            }
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Check the IOrderFee being operated upon. If it is a shipping fee
        // event, then this operation can be used to propagate that change down
        // to the item-level shipping fees.
        boolean shipFeeBeingModified = false;
        // The scoped value must be an IOrderFee or null. Only a shipping fee makes this op
        // applicable.
        IOrderFee orderFee = (IOrderFee) getScopedValue(ValueKeys.CURRENT_ORDER_FEE);
        if (orderFee != null) {
            shipFeeBeingModified = FeeType.SHIPPING.matches(orderFee.getTypeCode());
        }
        return shipFeeBeingModified;
    }

}
