package dtv.pos.order;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.shippingfee.ShippableLineItem;
import dtv.pos.shippingfee.ShippingFeeCalcResponse;
import dtv.pos.shippingfee.ShippingFeeHandler;
import dtv.pos.shippingfee.config.ShipAccountType;
import dtv.util.address.IAddress;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemId;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IFeeModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderModifier;
import dtv.xst.xom.impl.order.FeeType;
import dtv.xst.xom.impl.order.FulfillmentMethod;
import dtv.xst.xom.impl.order.OrderStatus;
import dtv.xst.xom.impl.order.OrderType;
import dtv.xst.xom.impl.order.OrderUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The UpdateShippingFeeOp calculates the total shipping fee cost for order-level and transaction
 * based shipping methods. It adds the shipping fee line item and associated modifiers at the
 * order and transaction level.
 * 
 */
public class UpdateShippingFeeOp extends Operation {
    @Inject
    private OrderHelper _orderHelper;
    @Inject
    private OrderMgr _orderMgr;
    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private CalculateOrderLineTaxOp _taxOp;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Calculates the order shipping fee. The order total shipping fee is obtained from the shipping
     * fee handler. Then this value is used to create IOrderFee with IFeeModifier. In addition
     * the shadowed item is created and the order-level retail price modifier is added.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // get the current order
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        OrderType orderType = OrderType.forName(currentOrder.getOrderType());

        List<ShippableLineItem> shipLines = new ArrayList<ShippableLineItem>();
        for (IOrderLine orderLine : currentOrder.getOrderLines()) {
            for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                FulfillmentMethod fulfillMethod =
                        FulfillmentMethod.forName(orderLineDetail.getFulfillmentType());
                // Here delayed pickup means the RETAILPICKUP fulfillment type, and it counts only
                // when the system setting allows it.
                boolean requiresShippingFee =
                        fulfillMethod.isForDelivery() ||
                        (FulfillmentMethod.RETAILPICKUP.matches(orderLineDetail.getFulfillmentType()) && 
                         _sysConfig.isShippingFeeOnDelayedPickupOrder());
                
                // Only include lines where
                // 1) the requiresShippingFee is set to true for the line
                // 2) the shadowed sale item exists
                // 3) the line is not voided
                if (!orderLineDetail.getVoid() &&
                        requiresShippingFee &&
                        orderLineDetail.getShadowedSaleItem() != null) {
                    ShippableLineItem shipLine =
                            new ShippableLineItem(orderLineDetail.getShadowedSaleItem());
                    shipLine.setShipMethod(orderLineDetail.getSelectedShipMethod());

                    shipLines.add(shipLine);
                }
            }
        }

        // Delivery orders are priced to the delivery address; all others to the current store's
        // location.
        IAddress destination =
                orderType.isForDelivery() ?
                        _orderMgr.getDeliveryInfo().getLocationAddress()
                        : _locationFactory.getStoreById(_stationState.getRetailLocationId());
        ShippingFeeCalcResponse feeResponse = null;
        // Per-transaction pricing needs a SHIPPING_METHOD_ID on the transaction. Without one the
        // response stays null, and existing fees are neither updated nor voided.
        if ("PER_TRANSACTION".equals(ConfigurationMgr.getOrderShippingFeeCalcType())) {
            String shippingMethodId = _transactionScope.getTransaction().getStringProperty("SHIPPING_METHOD_ID");
            if (shippingMethodId != null) {
                feeResponse =
                        ShippingFeeHandler.getInstance().getShippingFee(null, destination,
                                ShipAccountType.ORDER, shipLines, shippingMethodId,
                                _stationState.getRetailLocationId());
            }
        }
        else {
            feeResponse =
                    ShippingFeeHandler.getInstance().getShippingFee(null, destination,
                            ShipAccountType.ORDER, shipLines, _stationState.getRetailLocationId());
        }
        
        if (feeResponse != null && feeResponse.isSuccess()) {
            // Make sure fee amount, shadowed item, and retail price modifier are updated.
            IOrderFee shippingFee = getOrAddShippingFee(currentOrder, feeResponse.getShippingFeeItemID());
            if (shippingFee != null) {
                // Make sure everything is cleared to the default state.
                shippingFee.setVoid(false);
                shippingFee.setAmount(feeResponse.getShippingFee());
                if (shippingFee.getShadowedSaleItem() != null) {
                    shippingFee.getShadowedSaleItem().setVoid(false);
                    // The fee amount and the sale line's unit price are kept equal. Live override
                    // modifiers are moved to the new amount too.
                    shippingFee.getShadowedSaleItem().setUnitPrice(feeResponse.getShippingFee());
                    
                    // Restore all the retail price modifiers as well.
                    for (IRetailPriceModifier modifier : shippingFee.getShadowedSaleItem().getRetailPriceModifiers()) {
                        RetailPriceModifierReasonCode reason = RetailPriceModifierReasonCode.forName(modifier.getRetailPriceModifierReasonCode());
                        if (!modifier.getVoid() && reason.isOverride()) {
                            modifier.setPriceChangeAmount(feeResponse.getShippingFee());
                        }
                    }
                }
            }
            
            // Distribute fee amongst line items
            Map<IObjectId, BigDecimal> feeMap = feeResponse.getItemToShipFee();
            for (IOrderLine orderLine : currentOrder.getOrderLines()) {
                for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                    if (!orderLineDetail.getVoid() && orderLineDetail.getShadowedSaleItem() != null) {
                        IObjectId shadowedId = orderLineDetail.getShadowedSaleItem().getObjectId();
                        BigDecimal lineFee = feeMap.get(shadowedId);
                        // A missing line modifier is created here for every non-voided line that
                        // was priced for shipping.
                        if (lineFee != null) {
                            IFeeModifier shippingFeeMod = getOrAddShippingFeeModifier(orderLineDetail);
                            shippingFeeMod.setAmount(lineFee);
                        }
                    }
                }
            }
        }
        else if (feeResponse != null && !feeResponse.isSuccess() && "PER_TRANSACTION".equals(ConfigurationMgr.getOrderShippingFeeCalcType())) {
            // If Per_Transaction fee is selected for calculation, and we fail, set all existing fees void.
            IOrderFee shippingFee = OrderUtils.getShippingFee(currentOrder);
            if (shippingFee != null) {
                shippingFee.setVoid(true);
                if (shippingFee.getShadowedSaleItem() != null) {
                    shippingFee.getShadowedSaleItem().setVoid(true);
                }
            }
            
            for (IOrderLine orderLine : currentOrder.getOrderLines()) {
                for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                    if (!orderLineDetail.getVoid() && orderLineDetail.getShadowedSaleItem() != null) {
                        IFeeModifier shippingFeeMod = OrderUtils.getShippingFee(orderLineDetail);
                        if (shippingFeeMod != null) {
                            shippingFeeMod.setVoid(true);
                        }
                    }
                }
            }
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        // verify the current order exists and is in "new" status
        if (currentOrder != null &&
                OrderStatus.NEW.getName().equalsIgnoreCase(currentOrder.getStatusCode())) {
            // Make sure the order type requires a shipping fee.
            OrderType orderType = OrderType.forName(currentOrder.getOrderType());

            // Don't calculate shipping fee if a shipping fee is being modified.
            boolean shipFeeBeingModified = false;
            Object selectedLine = getScopedValue(ValueKeys.CURRENT_ORDER_FEE);
            // The instanceof check also filters out scoped values of other types.
            if (selectedLine != null && selectedLine instanceof IOrderFee) {
                IOrderFee orderFee = (IOrderFee) selectedLine;
                shipFeeBeingModified = FeeType.SHIPPING.matches(orderFee.getTypeCode());
            }
            
            boolean hasNonVoidedLines = currentOrder.getOrderLines().stream()
                                   .anyMatch(line -> line.getOrderLineDetails().stream().anyMatch(dtl -> !dtl.getVoid()));

            // Delayed pickup orders qualify only when the system setting charges shipping on them.
            boolean validOrderType = orderType.isForDelivery() ||
                    (orderType.isShippingNecessary() && _sysConfig.isShippingFeeOnDelayedPickupOrder());
            boolean retval =
                    validOrderType && !shipFeeBeingModified && hasNonVoidedLines;
            
            if (retval) {
                // Don't calculate if there is an override on the fee.
                IOrderFee fee = OrderUtils.getShippingFee(currentOrder);
                if (fee != null) {
                    if (fee.getShadowedSaleItem() != null && fee.getShadowedSaleItem().getRetailPriceModifiers() != null) {
                        for (IRetailPriceModifier modifier : fee.getShadowedSaleItem().getRetailPriceModifiers()) {
                            RetailPriceModifierReasonCode reason = RetailPriceModifierReasonCode.forName(modifier.getRetailPriceModifierReasonCode());
                            // A live PRICE_OVERRIDE on the fee line blocks recalculation, so an
                            // amount entered by hand is kept. Other override reason codes do not
                            // block it.
                            if (reason != null && !modifier.getVoid() && reason.equals(RetailPriceModifierReasonCode.PRICE_OVERRIDE)) {
                                return false;
                            }
                        }
                    }
                }
            }
            
            return retval;
        }

        // order does not exist or the order status is not "new"
        return false;
    }

    /**
     * Gets the shipping fee from the order or creates a new one if it does not exist one.
     * 
     * @param argOrder the order
     * @param argItemId Order level fee item id
     * @return the shipping fee
     */
    protected IOrderFee getOrAddShippingFee(IOrder argOrder, String argItemId) {
        // See if one already exists on the order.
        IOrderFee shippingFee = OrderUtils.getShippingFee(argOrder);
        // All creation steps run only when the order has no shipping fee yet. An existing fee is
        // returned as is.
        if (shippingFee == null) {
            IPosTransaction trans = _transactionScope.getTransaction();
            // create the new fee.
            shippingFee = DataFactory.createObject(IOrderFee.class);
            shippingFee.setTypeCode(FeeType.SHIPPING.getName());
            shippingFee.setItemId(argItemId);
            argOrder.addOrderFee(shippingFee);
            IHardwareType automaticEntry = ItemLocator.getLocator().getAutomaticEntryMethod();
            // build the id of the fee item
            ItemId id = new ItemId();
            id.setOrganizationId(ConfigurationMgr.getOrganizationId());
            id.setItemId(argItemId);
            // look up the fee item
            IItem item = DataFactory.getObjectById(id);
            // create the sale line for the fee item
            ISaleReturnLineItem shippingFeeLine =
                    ItemLocator.getLocator().getSaleLineItem(item, SaleItemType.ORDER, true,
                            automaticEntry);

            // Add the price modifier
            IRetailPriceModifier priceModifier = DataFactory.createObject(IRetailPriceModifier.class);
            // The new line starts with a zero prompt price change. The caller sets the real amount
            // afterwards.
            priceModifier.setPriceChangeAmount(BigDecimal.ZERO);
            priceModifier.setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE.getName());
            shippingFeeLine.addRetailPriceModifier(priceModifier);
            
            // add order modifier.
            IOrderModifier orderMod = _orderHelper.createOrderModifier(shippingFee, argOrder.getOrderType(), null);
            // The order modifier ties the sale line back to the order fee.
            shippingFeeLine.setOrderModifier(orderMod);
            shippingFeeLine.setDateProperty("ORDER_DATE", argOrder.getOrderDate());
           
            shippingFee.setShadowedSaleItem(shippingFeeLine);
            trans.addRetailTransactionLineItem(shippingFeeLine);
            // These scoped values are set and cleared before the tax op runs below.
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, shippingFeeLine);
            clearScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL);
            // run tax calculation
            _taxOp.handleOpExec(null);
        }
        return shippingFee;
    }

    /**
     * Get a shipping fee modifier for the order line item if it exist, or creates a new one.
     * 
     * @param argOrderLine the order line detail
     * @return the shipping fee modifier
     */
    protected IFeeModifier getOrAddShippingFeeModifier(IOrderLineDetail argOrderLine) {
        IFeeModifier shippingFeeMod = OrderUtils.getShippingFee(argOrderLine);
        // A new modifier carries only the shipping type code; the caller sets its amount.
        if (shippingFeeMod == null) {
            shippingFeeMod = DataFactory.createObject(IFeeModifier.class);
            shippingFeeMod.setTypeCode(FeeType.SHIPPING.getName());
            argOrderLine.addFeeModifier(shippingFeeMod);
        }
        return shippingFeeMod;
    }

}
