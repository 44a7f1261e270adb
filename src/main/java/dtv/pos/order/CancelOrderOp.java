package dtv.pos.order;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.pos.pricing.AbstractCalculator;
import dtv.pos.register.AbstractCreateTransactionAsNeededOp;
import dtv.pos.register.ItemLocator;
import dtv.servicex.impl.config.req.ConfigHelper;
import dtv.servicex.impl.config.req.ServiceConfig;
import dtv.servicex.impl.config.req.ServicesConfig;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemId;
import dtv.xst.dao.trl.CorrectionModifierReasonCode;
import dtv.xst.dao.trl.ICorrectionModifier;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IBalanceModifier;
import dtv.xst.dao.xom.IFeeModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderModifier;
import dtv.xst.dao.xom.OrderDetailType;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderUtils;
import dtv.xst.xom.impl.order.PaymentType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

import oracle.retail.xstore.inv.IInventoryStockAdjuster;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *
 * The Cancellation of an order will create a retail transaction, order
 * modification and balance entries for the order payment.
 *
 *
 */
public class CancelOrderOp extends AbstractCreateTransactionAsNeededOp<IRetailTransaction> {

    private static final Logger LOG = LogManager.getLogger();

    private static final IQueryKey<IRetailTransactionLineItem> LOAD_ORDER_TRANS_LINES = new QueryKey<>("LOAD_ORDER_TRANS_LINES",
            IRetailTransactionLineItem.class);

    private static final String PARAM_RUN_CALCULATORS = "RunCalculators";

    @Inject private OrderHelper _orderHelper;
    @Inject private InventoryHelper _invHelper;
    @Inject private IInventoryStockAdjuster _invStockAdjuster;
    @Inject private OrderMgr _orderMgr;
    @Inject private ConfigHelper _serviceConfigHelper;
    @Inject private OrderUtil _orderUtil;
    @Inject private CalculateOrderLineTaxOp _taxOp;
    @Inject private SysConfigAccessor _sysConfig;
    @Inject private List<AbstractCalculator> _calculators; // order calculators
    private boolean _runCalculators = false;


    /**
     * Constructor
     */
    public CancelOrderOp() {
        super(TransactionType.RETAIL_SALE);
    }


    /**
     * Cancels the lines from getOrderLinesToCancel, adds a cancellation sale line for each to the
     * transaction, refunds deposits, settles the shipping fee by the configured calculation
     * method, and adds the cancelled totals to the order.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // Get the current order
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        // May be null; the order and line reason fields are then left as they were.
        IReasonCode reasonCode = getScopedValue(ValueKeys.SELECTED_REASON_CODE);

        // Initialize an amount to accumulate the cancellation amount from all
        // cancelled items
        BigDecimal cancelledAmount = BigDecimal.ZERO;
        BigDecimal cancelledItemsTotalTax = BigDecimal.ZERO;
        BigDecimal cancelledItemSubTotalAmount = BigDecimal.ZERO;
        BigDecimal cancelledShippingFeeAmount = BigDecimal.ZERO;
        BigDecimal cancelledShippingFeeTaxAmount = BigDecimal.ZERO;

        // Get the list of order lines details to be cancelled
        List<IOrderLineDetail> linesToCancel = getOrderLinesToCancel(currentOrder);
        // This is every cancellable line, while linesToCancel can be a subset when split orders
        // are enabled; comparing the two sizes tells a full cancellation from a partial one.
        List<IOrderLineDetail> cancellableItemList = _orderUtil.getCancellableItemList(
                currentOrder, _stationState.getRetailLocationId());
        List<IOrderLineDetail> nonCancellableItemList = _orderUtil.getNonCancellableItemList(currentOrder);

        // Get the matching original transaction lines
        List<ISaleReturnLineItem> orderTransLines = getOriginalLines(currentOrder);
        // Processing still goes on; each cancelled line then logs its own missing-original warning
        // and no tax exemption is carried over.
        if (orderTransLines == null || orderTransLines.isEmpty()) {
            LOG.warn("Cannot find any transaction line for the order");
        }

        // only the last cancelled order lines will need to refund the shipping fee
        boolean refundCancelledShippingFee = (nonCancellableItemList.isEmpty() &&
                (linesToCancel.size() == cancellableItemList.size() || cancellableItemList.isEmpty()));

        // Reserved lines must be captured before the loop below overwrites every status with
        // CANCELLED. indexOf returns the first equal element, so a duplicated line would map to
        // the same index twice.
        List<Integer> reservedIndices = linesToCancel.stream()
                .filter(li -> OrderLineStatus.RESERVED.getName().equals(li.getStatusCode()))
                .map(li -> linesToCancel.indexOf(li)).collect(Collectors.toList());
        if (reservedIndices != null && !reservedIndices.isEmpty()) {
            List<IOrderLineDetail> reservedOrderLines =
                    reservedIndices.stream().map(index -> linesToCancel.get(index)).collect(Collectors.toList());
            this.setScopedValue(ValueKeys.PREVIOUS_RESERVED_ORDER_LINE_DETAILS, reservedOrderLines);
        }

        // scan through to see if any received order line details must adjust inventory
        for (IOrderLineDetail orderLine : linesToCancel) {

            // Inventory is put back only where stock was already taken out: a received line that
            // needed shipping, or an accepted line that was auto-picked because pick list scanning
            // is off.
            boolean adjustInventory =
                    // This shipment is received; the inventory has been adjusted (-)
                    // Now we need to adjust the on-hand inventory (+)
                    (OrderUtils.isShippingNecessary(orderLine) && OrderLineStatus.RECEIVED.getName()
                            .equals(orderLine.getStatusCode())) ||

                            // With auto-picking upon order accept and pick list scanning disabled
                            (!_sysConfig.isOrderPickListScanningEnabled() && _sysConfig.autoPickInventoryUponOrderAccept() &&
                                    OrderLineStatus.ACCEPTED.getName().equals(orderLine.getStatusCode()));

            // source inventory bucket id
            String sourceBucketId = OrderLineStatus.ACCEPTED.getName().equals(orderLine.getStatusCode())
                    ? "ORDER_PENDING" : "ORDER";

            // Add the extended price of the order line
            cancelledAmount = cancelledAmount.add(orderLine.getExtendedPrice());

            // Include the tax for the line if the parent order line's tax type is "Tax"
            if (StringUtils.equivalentIgnoreCase(orderLine.getParentOrderLine().getTaxType(),
                    "Tax")) {
                // The line tax joins the cancelled amount only for a "Tax" parent line
                // (case-insensitive), but it always joins cancelledItemsTotalTax. A line of 20.00
                // with 1.60 tax under another tax type adds 20.00 to the amount and 1.60 to the
                // tax.
                cancelledAmount = cancelledAmount.add(orderLine.getTaxAmount());
            }
            cancelledItemSubTotalAmount = cancelledItemSubTotalAmount.add(orderLine.getExtendedPrice());
            cancelledItemsTotalTax = cancelledItemsTotalTax.add(orderLine.getTaxAmount());

            // set the cancelled status
            orderLine.setStatusCode(OrderLineStatus.CANCELLED.getName());
            // The reason must be set before addCancelledSaleItem, which copies getStatusCodeReason
            // onto the return line.
            if (reasonCode != null) {
                orderLine.setStatusCodeReason(reasonCode.getReasonCode());
                orderLine.setStatusCodeReasonNote(reasonCode.getDescription());
            }

            // add a cancellation item to the current transaction
            addCancelledSaleItem(orderLine, adjustInventory, sourceBucketId, orderTransLines);

            // handle the order deposit amount
            BigDecimal refundAmt = OrderUtils.getDepositAmount(orderLine);

            // handle the shipping fee with the per Transaction calculation method
            // if the order is partially cancelled, the cancelled shipping fee should not be refunded to the customer
            if ("PER_TRANSACTION".equals(ConfigurationMgr.getOrderShippingFeeCalcType())) {
                // On a partial PER_TRANSACTION cancel the fee stays with the order and is
                // reallocated below. The line's fee and fee tax therefore come off its deposit
                // refund and are zeroed on the line: deposit 50.00, fee 8.00, fee tax 0.64 gives a
                // refund of 41.36.
                if (!refundCancelledShippingFee) {
                    IFeeModifier shipFeeModifier = OrderUtils.getShippingFee(orderLine);
                    if (shipFeeModifier != null) {
                        refundAmt = refundAmt.subtract(NumberUtils.nonNull(OrderUtils.getShippingFeeAmount(orderLine)
                                .add(OrderUtils.getShippingFeeTaxAmount(orderLine))));
                        shipFeeModifier.setAmount(BigDecimal.ZERO);
                        shipFeeModifier.setTaxAmount(BigDecimal.ZERO);
                    }
                }
            } else {
                // handle the shipping fee with the per line item calculation method
                // accumulate the total cancelled shipping fee and fee tax
                BigDecimal feeAmt = OrderUtils.getShippingFeeAmount(orderLine);
                BigDecimal feeTaxAmt = OrderUtils.getShippingFeeTaxAmount(orderLine);
                // Per-line method: each cancelled line's fee and fee tax go into the cancelled
                // amount, and the fee tax also goes into the total tax.
                cancelledShippingFeeAmount = cancelledShippingFeeAmount.add(feeAmt);
                cancelledShippingFeeTaxAmount = cancelledShippingFeeTaxAmount.add(feeTaxAmt);
                cancelledAmount = cancelledAmount.add(feeAmt);
                cancelledAmount = cancelledAmount.add(feeTaxAmt);
                cancelledItemsTotalTax = cancelledItemsTotalTax.add(feeTaxAmt);
            }

            // handle order line deposit amount by adding the balance modifier for refund
            if (refundAmt.compareTo(BigDecimal.ZERO) != 0) {
                IBalanceModifier refundModifier = DataFactory.createObject(IBalanceModifier.class);
                refundModifier.setTypeCode(PaymentType.REFUND.getName());
                refundModifier.setAmount(refundAmt.negate());
                orderLine.addBalanceModifier(refundModifier);
            }
        }

        // set the totalShippingFeeTax of the order for the PER_TRANSACTION calculation method
        // if the order is partially cancelled, the shipping fee should recalculated with all
        // of the remaining order lines
        if ("PER_TRANSACTION".equals(ConfigurationMgr.getOrderShippingFeeCalcType())) {
            // Full cancellation takes the whole order-level fee and fee tax, since the per-line
            // loop added nothing for them under this method.
            if (refundCancelledShippingFee) {
                // fully cancelled
                cancelledShippingFeeAmount = OrderUtils.getShippingFeeAmount(currentOrder);
                cancelledShippingFeeTaxAmount = OrderUtils.getShippingFeeTaxAmount(currentOrder);
                cancelledAmount = cancelledAmount.add(cancelledShippingFeeAmount);
                cancelledAmount = cancelledAmount.add(cancelledShippingFeeTaxAmount);
                cancelledItemsTotalTax = cancelledItemsTotalTax.add(cancelledShippingFeeTaxAmount);
            } else {
                // partial cancelled, reallocate the shipping fee
                List<IOrderLineDetail> distributionItemList = new ArrayList<>();

                // the remaining cancellable lines that are not cancelled need to be included in the reallocation
                if (!cancellableItemList.isEmpty() && cancellableItemList.size() > linesToCancel.size()) {
                    for (IOrderLineDetail lineItem : cancellableItemList) {
                        if (!lineItem.getStatusCode().equals(OrderLineStatus.CANCELLED.getName())
                            && !lineItem.getVoid()) {
                            distributionItemList.add(lineItem);
                        }
                    }
                }
                // Non-cancellable lines always take part in the reallocation. When nothing
                // remains, no proration is done.
                distributionItemList.addAll(nonCancellableItemList);
                if (!distributionItemList.isEmpty()) {
                    _orderUtil.prorateShippingFeeAndShippingFeeTax(currentOrder, distributionItemList);
                }
            }
        }

        // add order refund for pos txn ledger
        currentOrder.addOrderRefund(true);
        // setCancelledItemsSubTotalAmt
        currentOrder.setCancelledItemsSubTotalAmt(
                NumberUtils.nonNull(currentOrder.getCancelledItemsSubTotalAmt()).add(cancelledItemSubTotalAmount));
        //setCancelledItemsTotalTax
        currentOrder.setCancelledItemsTotalTax(
                NumberUtils.nonNull(currentOrder.getCancelledItemsTotalTax()).add(cancelledItemsTotalTax));
        //setCancelledItemsTotalAmt
        currentOrder.setCancelledItemsTotalAmt(
                NumberUtils.nonNull(currentOrder.getCancelledItemsTotalAmt()).add(cancelledAmount));
        // Stamps the order with the same reason that was given to each cancelled line.
        if (reasonCode != null) {
            // set the order reason code and reason code note
            currentOrder.setStatusCodeReason(reasonCode.getReasonCode());
            currentOrder.setStatusCodeReasonNote(reasonCode.getDescription());
        }

        // set the cancelled shipping fee and fee tax
        if (!NumberUtils.isZero(cancelledShippingFeeAmount)) {
            // Create a retail transaction line for the shipping fee
            IOrderFee orderFee = OrderUtils.getShippingFee(currentOrder);
            // Update shipping fee amount & tax when not using the PER_TRANSACTION calculation method
            if (!"PER_TRANSACTION".equals(ConfigurationMgr.getOrderShippingFeeCalcType())) {
                // Under PER_TRANSACTION the order fee is not reduced here: a full cancellation
                // refunds it as it stands, and a partial one was reallocated above.
                orderFee.setAmount(orderFee.getAmount().subtract(cancelledShippingFeeAmount));
                orderFee.setTaxAmount(orderFee.getTaxAmount().subtract(cancelledShippingFeeTaxAmount));
            }
            // The refund line carries the full cancelled fee amount at quantity one; its tax is
            // recalculated inside addCancelledShippingFee.
            addCancelledShippingFee(orderFee, cancelledShippingFeeAmount,
                    reasonCode == null ? null : reasonCode.getReasonCode());
        }

        // run all order calculators
        if (_runCalculators && _calculators != null) {
            for (AbstractCalculator calc : _calculators) {
                try {
                    // The array is sized to the transaction's sale lines, which by now include
                    // every cancellation line added above.
                    calc.handleLineItemEvent(
                            getTransaction().getSaleLineItems().toArray(
                                    new IRetailTransactionLineItem[getTransaction().getSaleLineItems().size()]));
                } catch (Exception ex) {
                    // Intentionally eat exception
                    LOG.error("CAUGHT EXCEPTION running calculators", ex);
                }
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {

        // Name match ignores case. Boolean.valueOf gives true only for "true" in any case; any
        // other value, including null, turns calculators off.
        if (PARAM_RUN_CALCULATORS.equalsIgnoreCase(argName)) {
            _runCalculators = Boolean.valueOf(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Add a return/cancel sale line item to the current transaction and adds inventory for this item
     *
     * @param argOrderLineDetail order line detail containing item
     * @param argAdjustInventory if inventory needs adjust
     * @param argTransLines original transaction lines and we need to match tax exempts
     */
    protected void addCancelledSaleItem(IOrderLineDetail argOrderLineDetail, boolean argAdjustInventory,
            List<ISaleReturnLineItem> argTransLines) {
        // Uses the "ORDER" bucket as the inventory source.
        addCancelledSaleItem(argOrderLineDetail, argAdjustInventory, "ORDER", argTransLines);
    }

    /**
     * Add a return/cancel sale line item to the current transaction and adds inventory for this item
     *
     * @param argOrderLineDetail order line detail containing item
     * @param argAdjustInventory if inventory needs adjust
     * @param argSourceBucketId source inventory bucket id
     * @param argTransLines list of original transaction lines
     */
    protected void addCancelledSaleItem(IOrderLineDetail argOrderLineDetail,
            boolean argAdjustInventory, String argSourceBucketId, List<ISaleReturnLineItem> argTransLines) {

        // find the corresponding sale item line
        ItemId itemId = new ItemId();
        itemId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        itemId.setItemId(argOrderLineDetail.getItemId());
        IItem item = null;
        try {
            // A missing item is allowed: the locator gets a null item and the line takes the order
            // line's item id below.
            item = DataFactory.getObjectById(itemId);
        } catch (ObjectNotFoundException e) {
            // Ignore, the item does not exist
        }
        // Calls both getCurrentOrder and getTransaction, so it expects the current order and the
        // transaction to be set.
        ISaleReturnLineItem saleLine = ItemLocator.getLocator().getSaleLineItem(
                item, SaleItemType.ORDER, true, ItemLocator.getAutomaticEntryMethod());
        if (item == null) {
            // Add the item id
            saleLine.setItemId(argOrderLineDetail.getItemId());
        }
        // set the unit price from order item
        saleLine.setBaseUnitPrice(argOrderLineDetail.getUnitPrice());
        // set the unit price which is the extended price divide by the quantity
        saleLine.setUnitPrice(argOrderLineDetail.getExtendedPrice().divide(
                argOrderLineDetail.getQuantity(), 6,
                ConfigurationMgr.getLocalCurrencyRoundingMode()));

        // Set to not apply deals
        saleLine.setDisallowDealFlag(OrderConstants.applyDealsAtSetup());

        // Set the quantity
        saleLine.setQuantity(argOrderLineDetail.getQuantity());

        // Set the order modifier
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        IOrderModifier orderMod = _orderHelper.createOrderLineModifier(argOrderLineDetail,
                currentOrder.getOrderType(), argOrderLineDetail.getExternalOrderId());
        saleLine.setOrderModifier(orderMod);

        // Set the order date extended property
        saleLine.setDateProperty("ORDER_DATE", currentOrder.getOrderDate());

        // Add a price modifier for the sale line
        IRetailPriceModifier priceModifier = DataFactory.createObject(IRetailPriceModifier.class);
        // The prompt price change carries the same per-unit price, so deals and price lookup do
        // not replace the order price.
        priceModifier.setPriceChangeAmount(argOrderLineDetail.getExtendedPrice().divide(
                argOrderLineDetail.getQuantity(), 6,
                ConfigurationMgr.getLocalCurrencyRoundingMode()));
        priceModifier.setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE.getName());
        saleLine.addRetailPriceModifier(priceModifier);

        // Set the Correction Modifier
        ICorrectionModifier correction = DataFactory.createObject(ICorrectionModifier.class);
        correction.setReasonCode(CorrectionModifierReasonCode.CANCELLED.getName());
        saleLine.setCorrectionModifier(correction);

        // Associate the sale line to the order line detail and save the sale back to order line detail
        argOrderLineDetail.setShadowedSaleItem(saleLine);

        // Add the return item to the transaction
        IPosTransaction transaction = getTransaction();
        transaction.addRetailTransactionLineItem(saleLine);

        // Moves stock from the source bucket back to the on-hand bucket at the default location.
        // The source location comes from the ORDER receiving document type's location, the bucket
        // and the store.
        if (argAdjustInventory) {
            // Adjust the inventory
            InvDocType orderDocType = _invHelper.getReceivingDocType("ORDER");
            /**
             * The source location is dependent on the inventory location of the order document type
             * and the source bucket.
             */
            String sourceLocId = _invStockAdjuster.getDestinationLocationId(
                    orderDocType.getInventoryLocation(), argSourceBucketId, _stationState.getRetailLocationId());

            // set cancelled order line inventory
            IRetailInventoryLocationModifier invMod = DataFactory.createObject(IRetailInventoryLocationModifier.class);
            // set bucket id
            invMod.setSourceBucketId(argSourceBucketId);
            // inventory location will be dependent on the source location & source bucket
            invMod.setSourceLocationId(sourceLocId);
            invMod.setDestinationBucketId(ConfigurationMgr.getOnHandInventoryBucketId());
            invMod.setDestinationLocationId(ConfigurationMgr.getDefaultInventoryLocationId());
            invMod.setItemId(saleLine.getItemId());
            // Set quantity
            invMod.setQuantity(saleLine.getQuantity());
            // the action code is <line item type>_<sale return line item type>_CANCEL
            String actionCode = saleLine.getLineItemTypeCode() + "_"
                    + saleLine.getSaleReturnLineItemTypeCode() + "_CANCEL";
            // Built from the sale line's type codes so the inventory action identifies a
            // cancellation.
            invMod.setActionCode(actionCode);
            // Add the modifier on the return line item
            saleLine.addRetailInventoryLocationModifier(invMod);
        }

        // set the reason code
        saleLine.setReturnReasonCode(argOrderLineDetail.getStatusCodeReason());

        // set the current order line detail and sale line for the tax calculation
        setScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL, argOrderLineDetail);
        // CalculateOrderLineTaxOp reads these two scoped values, so they must be set before the
        // call below.
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, saleLine);

        // Call the CalculateOrderLineTaxOp so we can figure out the tax on this.
        _taxOp.handleOpExec(null);

        // A null list skips copying the tax exemption. An empty list still reaches the search and
        // logs a warning.
        if (argTransLines == null) {
            // no need to check tax exempt information
            return;
        }
        /*
         * If we have tax modifiers with a tax exempt ID, we need to re-register them.
         */
        // find the first original transaction line that matches the sequence in the order line
        Optional<ISaleReturnLineItem> tLine = argTransLines.stream()
                .filter(l -> l.getOrderModifier().getSequence() == argOrderLineDetail.getSequence())
                .findFirst();
        if (tLine.isPresent()) {
            String taxExemptId = null;
            // find the first active tax modifier with an exempt id
            for (ISaleTaxModifier mod : tLine.get().getTaxModifiers()) {
                // Takes the first exemption id from a non-voided tax modifier of the original
                // line.
                if (!mod.getVoid() && mod.getTaxExemptionId() != null) {
                    taxExemptId = mod.getTaxExemptionId();
                    break;
                }
            }
            // add tax exempt id to every active newly calculated tax modifier that has no exempt id
            if (taxExemptId != null) {
                for (ISaleTaxModifier mod : saleLine.getTaxModifiers()) {
                    // Ids already present on the recalculated modifiers are kept; only the missing
                    // ones are filled.
                    if (!mod.getVoid() && mod.getTaxExemptionId() == null) {
                        mod.setTaxExemptionId(taxExemptId);
                    }
                }
            }
        } else {
            LOG.warn("No original line found for sequence {}", argOrderLineDetail.getSequence());
        }
    }

    /**
     * Add a return fee line item to the current transaction
     *
     * @param argOrderFee the order fee
     * @param argCancelledShippingFee the cancelled shipping fee
     * @param argReasonCode the reason code
     */
    protected void addCancelledShippingFee(IOrderFee argOrderFee, BigDecimal argCancelledShippingFee, String argReasonCode) {

        // find the corresponding sale item line
        ItemId itemId = new ItemId();
        itemId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        itemId.setItemId(argOrderFee.getItemId());
        IItem item = null;
        try {
            item = DataFactory.getObjectById(itemId);
        } catch (ObjectNotFoundException ex) {
            LOG.catching(Level.TRACE, ex);
        }
        ISaleReturnLineItem saleLine = ItemLocator.getLocator().getSaleLineItem(
                item, SaleItemType.ORDER, true, ItemLocator.getAutomaticEntryMethod());
        // A missing fee item is tolerated the same way as for order lines.
        if (item == null) {
            // Add the item id
            saleLine.setItemId(argOrderFee.getItemId());
        }
        // set the unit price from the cancelled shipping fee
        saleLine.setBaseUnitPrice(argCancelledShippingFee);
        saleLine.setUnitPrice(argCancelledShippingFee);

        // Set to not apply deals
        saleLine.setDisallowDealFlag(OrderConstants.applyDealsAtSetup());

        // Set the quantity
        saleLine.setQuantity(BigDecimal.ONE);

        // Set the order modifier
        IOrderModifier orderMod = _orderHelper.createOrderModifier(argOrderFee,
                _orderMgr.getCurrentOrder().getOrderType(), null);
        saleLine.setOrderModifier(orderMod);

        // Set the order date extended property
        saleLine.setDateProperty("ORDER_DATE", _orderMgr.getCurrentOrder().getOrderDate());

        // Add a price modifier for the sale line
        IRetailPriceModifier priceModifier = DataFactory.createObject(IRetailPriceModifier.class);
        priceModifier.setPriceChangeAmount(argCancelledShippingFee);
        priceModifier.setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE.getName());
        saleLine.addRetailPriceModifier(priceModifier);

        // Set the Correction Modifier
        ICorrectionModifier correction =
                DataFactory.createObject(ICorrectionModifier.class);
        correction.setReasonCode(CorrectionModifierReasonCode.CANCELLED.getName());
        saleLine.setCorrectionModifier(correction);

        // Associate the sale line to the order fee and save the sale back to the order fee
        argOrderFee.setShadowedSaleItem(saleLine);

        // Add the return item to the transaction
        IPosTransaction transaction = getTransaction();
        transaction.addRetailTransactionLineItem(saleLine);

        // set the reason code
        if (argReasonCode != null) {
            saleLine.setReturnReasonCode(argReasonCode);
        }

        // clear out the prompted for item
        clearScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL);
        setScopedValue(ValueKeys.CURRENT_SALE_LINE,saleLine);

        // Call the CalculateOrderLineTaxOp so we can calculate the shipping fee tax.
        _taxOp.handleOpExec(null);
    }

    /**
     * Get Line items to be cancelled.
     *
     * @param argOrder order
     * @return list of order line details to be cancelled.
     */
    protected List<IOrderLineDetail> getOrderLinesToCancel(IOrder argOrder) {

        List<IOrderLineDetail> list = null;

        // The scoped subset is used only when split orders are allowed and a subset was given. In
        // every other case all cancellable lines are cancelled.
        if (getSplitOrderFlag() && getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS) != null) {
            list = getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
        } else {
            // cancellable order line details
            list = _orderUtil.getCancellableItemList(
                    argOrder, _stationState.getRetailLocationId());
        }
        // Never returns null, so callers can stream and size the result without checking.
        return list != null ? list : Collections.emptyList();
    }

    // get the original transaction lines corresponding to the order
    protected List<ISaleReturnLineItem> getOriginalLines(IOrder argCurrentOrder) {
        Map<String, Object> params = new HashMap<>();
        // Loads every transaction line recorded for this order id.
        params.put("argOrderId", argCurrentOrder.getOrderId());
        IQueryResultList<IRetailTransactionLineItem> lines =
                DataFactory.getObjectByQueryNoThrow(LOAD_ORDER_TRANS_LINES, params);

        // extract sale returns that matches order line items
        String itemType = OrderDetailType.ITEM.toString();
        // Keeps only sale/return lines whose order modifier has the ITEM detail type, so fee lines
        // are never matched to order lines.
        return lines.stream().filter(l -> l instanceof ISaleReturnLineItem)
                .map(l -> (ISaleReturnLineItem) l)
                .filter(l -> l.getOrderModifier() != null)
                .filter(l -> itemType.equals(l.getOrderModifier().getDetailType()))
                .collect(Collectors.toList());
    }

    /**
     * Returns the allow split order flag config param from the services config.
     *
     * @return split order flag value
     */
    protected boolean getSplitOrderFlag() {
        // Reads the AllowSplitOrder parameter of the LOCATE service configuration.
        ServiceConfig locateService = ((ServicesConfig) _serviceConfigHelper.getRootConfig()).getServiceConfig("LOCATE");
        Object allowSplitOrderParam = locateService.getParameterValue("AllowSplitOrder");
        return ConfigUtils.asBool(allowSplitOrderParam.toString());
    }
}
