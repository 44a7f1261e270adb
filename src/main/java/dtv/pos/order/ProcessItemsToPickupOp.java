/*
 * Turns the order lines chosen for pickup into priced, completed sale lines on the current retail
 * transaction. handleOpExec first resolves the pickup customer and stores it in scope, then loops
 * over the chosen lines. For each line it marks the order line fulfilled, derives the sale line's
 * prices, and attaches order, price, correction, inventory and tax data before adding the line to
 * the transaction. Shipping fees and their tax are summed across the lines during the loop, and a
 * single fee line is added once afterwards. The tax op is shared by both paths and reads its input
 * from values this op sets in scope just before calling it.
 */
package dtv.pos.order;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.AbstractCreateTransactionAsNeededOp;
import dtv.pos.register.ItemLocator;
import dtv.pos.shippingfee.ShippingFeeHandler;
import dtv.pos.shippingfee.config.ShipAccountType;
import dtv.util.IKeyedValue;
import dtv.util.KeyValuePair;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.crm.cust.ICustomerQueryResult;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.PartyId;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemId;
import dtv.xst.dao.trl.CorrectionModifierReasonCode;
import dtv.xst.dao.trl.ICorrectionModifier;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderModifier;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This op will take the order lines selected for pickup and store them on a transaction. This
 * op requires that an order currently exist.
 *
 * 
 */
@SuppressWarnings("deprecation")
public class ProcessItemsToPickupOp extends AbstractCreateTransactionAsNeededOp<IRetailTransaction> {

    private static final Logger _logger = LogManager.getLogger(ProcessItemsToPickupOp.class);
    /**
     * Boolean property set on a sale line once a tax exemption id from the stored order has been
     * copied onto one of its tax modifiers.
     */
    private static final String TAXEXEMPT_PICKUP_ITEM = "TAXEXEMPT_PICKUP_ITEM";


    /**
     * Helper for order related operations.
     */
    @Inject private OrderHelper _orderHelper;
    @Inject private OrderMgr _orderMgr;
    @Inject private CustomerHelper _customerHelper;
    /**
     * Run directly with a null event, once per picked-up line and once for the shipping fee line;
     * an error status from it is only logged, and the line is still added.
     */
    @Inject private CalculateOrderLineTaxOp _taxOp;

    /**
     * Creates the op for retail sale transactions.
     */
    public ProcessItemsToPickupOp() {
        // Pickup lines are always rung on a retail sale transaction.
        super(TransactionType.RETAIL_SALE);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // The chosen lines are read from scope under ORDER_LINE_DETAILS_TO_PROCESS, and the cast
        // expects a list of order line details.
        List<IOrderLineDetail> linesToPickup = (List<IOrderLineDetail>) getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
        IOrder currentOrder = _orderMgr.getCurrentOrder();

        // Fee totals build up across the loop and become one fee line at the end; for example,
        // lines carrying shipping fees of 5.00 and 2.50 give a single 7.50 fee line.
        BigDecimal shippingFeeToProcess = BigDecimal.ZERO;
        BigDecimal shippingFeeTaxToProcess = BigDecimal.ZERO;

        IParty tranParty = getTransaction().getCustomerParty();
        String orderCustId = currentOrder.getCustomer().getCustomerId();

        // The customer is resolved before the loop because addTaxes copies SELECTED_CUSTOMER onto
        // the transaction for every line it processes.
        IParty customerForPickup = getCustomerForPickup(tranParty, orderCustId);


        setScopedValue(ValueKeys.SELECTED_CUSTOMER, customerForPickup);

        currentOrder.completeOrderTransaction(true);
        for (IOrderLineDetail orderLine : linesToPickup) {
            // The status must be set first, because addInventoryModifier builds its action code
            // from this status.
            orderLine.setStatusCode(OrderLineStatus.FULFILLED.getName());

            ISaleReturnLineItem saleLine = orderLine.getShadowedSaleItem();
            // The base price keeps the order line's unit price, while the unit price below
            // reflects the extended price actually charged.
            saleLine.setBaseUnitPrice(orderLine.getUnitPrice());

            // The extended price is spread over the quantity at 20 decimal places using HALF_UP;
            // for example, 10.00 for a quantity of 3 gives 3.33333333333333333333. A zero quantity
            // makes BigDecimal.divide throw ArithmeticException.
            BigDecimal unitPrice = orderLine.getExtendedPrice()
                    .divide(orderLine.getQuantity(), 20, RoundingMode.HALF_UP);
            saleLine.setUnitPrice(unitPrice);
            saleLine.setQuantity(orderLine.getQuantity());
            saleLine.setDisallowDealFlag(OrderConstants.applyDealsAtSetup());

            BigDecimal lineShippingFee = NumberUtils.nonNull(OrderUtils.getShippingFeeAmount(orderLine));
            shippingFeeToProcess = shippingFeeToProcess.add(lineShippingFee);

            BigDecimal lineShippingFeeTax = NumberUtils.nonNull(OrderUtils.getShippingFeeTaxAmount(orderLine));
            shippingFeeTaxToProcess = shippingFeeTaxToProcess.add(lineShippingFeeTax);

            /*
             * This path is for an existing order. Therefore, the order type on the modifier needs to reflect the current
             * order's type.
             */
            IOrderModifier orderMod = _orderHelper.createOrderLineModifier(
                    orderLine, currentOrder.getOrderType(), orderLine.getExternalOrderId());
            // The order modifier ties the sale line back to its order line under the current
            // order's type and external order id.
            saleLine.setOrderModifier(orderMod);
            saleLine.setDateProperty("ORDER_DATE", currentOrder.getOrderDate());

            // Records the same derived unit price as a prompt price change, so the sale line holds
            // the order's price instead of a looked-up price.
            IRetailPriceModifier priceModifier = DataFactory.createObject(IRetailPriceModifier.class);
            priceModifier.setPriceChangeAmount(unitPrice);
            priceModifier.setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE.getName());
            saleLine.addRetailPriceModifier(priceModifier);

            // The COMPLETED correction reason is set on every pickup line.
            ICorrectionModifier correction = DataFactory.createObject(ICorrectionModifier.class);
            correction.setReasonCode(CorrectionModifierReasonCode.COMPLETED.getName());
            saleLine.setCorrectionModifier(correction);

            addInventoryModifier(orderLine, saleLine);

            /* Tax for the item */
            addTaxes(orderLine, saleLine, currentOrder.getOrderLocationId());
            // The line joins the transaction only after all of its modifiers and taxes are
            // attached.
            IPosTransaction transaction = getTransaction();
            transaction.addRetailTransactionLineItem(saleLine);
        }
        /* Shipping item processed separately */
        if (!NumberUtils.isZero(shippingFeeToProcess)) {
            // Skipped when the summed fee is zero, so pickups with no shipping fee add no fee
            // line, even if the summed fee tax is nonzero.
            addShippingFee(currentOrder, shippingFeeToProcess, shippingFeeTaxToProcess);
        }
        return HELPER.completeResponse();
    }

    /**
     * Create and add an inventory modifier
     *
     * @param argOrderLine
     *            the order line to use as context for the modifier creation
     * @param argSaleLine
     *            the sale line item that needs to be modified
     * @return the saleLineItem with inventory modifier added is returned
     */
    protected ISaleReturnLineItem addInventoryModifier(
            IOrderLineDetail argOrderLine,
            ISaleReturnLineItem argSaleLine) {

        // Moves the picked quantity from the ORDER bucket to the SOLD bucket, using the default
        // inventory location as both source and destination.
        IRetailInventoryLocationModifier invMod = DataFactory.createObject(IRetailInventoryLocationModifier.class);
        // The action code is the ORDER sale item type name, an underscore, and the order line's
        // current status code.
        invMod.setActionCode(SaleItemType.ORDER.getName() + "_" + argOrderLine.getStatusCode());
        invMod.setDestinationBucketId("SOLD");
        invMod.setDestinationLocationId(ConfigurationMgr.getDefaultInventoryLocationId());
        invMod.setItemId(argOrderLine.getItemId());
        invMod.setQuantity(argOrderLine.getQuantity());
        invMod.setSourceBucketId("ORDER");
        invMod.setSourceLocationId(ConfigurationMgr.getDefaultInventoryLocationId());
        // The serial number comes from the sale line, not from the order line.
        invMod.setSerialNumber(argSaleLine.getSerialNumber());
        argSaleLine.addRetailInventoryLocationModifier(invMod);
        // The same sale line instance that was passed in is returned.
        return argSaleLine;
    }

    /**
     * Add the shipping fee item to the transaction line item list for the order
     *
     * @param argOrder
     *            the order to which the shipping item applies
     * @param argAmount
     *            the amount to be charged for the shipping fee
     * @param argTaxAmount
     *            this param is no longer used!
     */
    @SuppressWarnings("unused")
    protected ISaleReturnLineItem addShippingFee(IOrder argOrder, @SuppressWarnings("hiding") BigDecimal argAmount,
            @SuppressWarnings("hiding") BigDecimal argTaxAmount) {

        ISaleReturnLineItem shippingFeeLine = null;
        // When the order has no shipping fee record, nothing is added and null is returned, even
        // though a nonzero amount was passed in.
        IOrderFee shippingFee = OrderUtils.getShippingFee(argOrder);

        if (shippingFee != null) {
            IItem shippingFeeItem = null;
            // Uses the fee's own item id if it has one; otherwise it uses the shipping fee item
            // configured for the ORDER account type at this retail location.
            String shippingFeeItemId = shippingFee.getItemId() != null ? shippingFee.getItemId() : ShippingFeeHandler
                    .getInstance().getShippingFeeItemId(null, null, ShipAccountType.ORDER,
                            _stationState.getRetailLocationId());
            try {
                ItemId itemId = new ItemId();
                itemId.setOrganizationId(ConfigurationMgr.getOrganizationId());
                itemId.setItemId(shippingFeeItemId);
                // If no item exists for that id, ObjectNotFoundException is caught below and
                // shippingFeeItem stays null.
                shippingFeeItem = (IItem) DataFactory.getObjectById(itemId);

            } catch (ObjectNotFoundException e) {
                /*
                 * Here we're expecting the shipping fee item to be null
                 */
            }

            // A sale line is built even when the item lookup failed.
            shippingFeeLine = ItemLocator.getLocator().getSaleLineItem(
                    shippingFeeItem, SaleItemType.ORDER, ItemLocator.getAutomaticEntryMethod());
            // With no item there is no catalog price, so the summed fee is set directly as both
            // the base and the unit price.
            if (shippingFeeItem == null) {
                shippingFeeLine.setBaseUnitPrice(argAmount);
                shippingFeeLine.setUnitPrice(argAmount);
            }

            // In both cases the summed fee amount is recorded as a prompt price change on the fee
            // line.
            IRetailPriceModifier priceModifier = DataFactory.createObject(IRetailPriceModifier.class);
            priceModifier.setPriceChangeAmount(argAmount);
            priceModifier.setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE.getName());
            shippingFeeLine.addRetailPriceModifier(priceModifier);

            // The fee's order modifier takes the order's type, and its external order id is null.
            IOrderModifier orderMod = _orderHelper.createOrderModifier(shippingFee, argOrder.getOrderType(), null);
            shippingFeeLine.setOrderModifier(orderMod);
            shippingFeeLine.setDateProperty("ORDER_DATE", argOrder.getOrderDate());

            /*
             * Calculate tax group list for fee and apply to shipping item
             */
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, shippingFeeLine);
            // Clears the order line left in scope by the last addTaxes call, so only the fee's
            // sale line is in scope when the tax op runs.
            clearScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL);
            IOpResponse response = _taxOp.handleOpExec(null);
            if (response.getOpStatus().isError()) {
                _logger.error("An error occurred calculating the tax groups for shipping fee ["
                        + shippingFee + "] shadowing sale line [" + shippingFeeLine + "]");
            }
            IPosTransaction transaction = getTransaction();
            // The fee line is added after the pickup lines, so it follows them on the transaction.
            transaction.addRetailTransactionLineItem(shippingFeeLine);
        }
        // Returns null only when the order had no shipping fee record.
        return shippingFeeLine;
    }

    /**
     * Calculate the tax group list on the sale line item based on the order line's tax amount
     *
     * @param argOrderLine
     *            the order line to use as context
     * @param argSaleLine
     *            the sale line needing TGLs added
     * @param argOrderLocationId
     */
    @SuppressWarnings("unused")
    protected void addTaxes(IOrderLineDetail argOrderLine, ISaleReturnLineItem argSaleLine, String argOrderLocationId) {
        // Both values are placed in scope before the tax op runs, and they replace whatever line
        // was there from the previous call.
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, argSaleLine);
        setScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL, argOrderLine);
        IRetailTransaction trans = getTransaction();

        // Applies the customer that handleOpExec resolved and stored before the loop.
        trans.setCustomerParty ((IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER));

        IOpResponse response = _taxOp.handleOpExec(null);
        if (response.getOpStatus().isError()) {
            _logger.error("An error occurred calculating the tax groups for order line ["
                    + argOrderLine + "] shadowing sale line [" + argSaleLine + "]");
        }
        // Exemptions are looked up only for order lines with a zero or null tax amount, keyed by
        // organization, order location, order id, detail type ITEM and line sequence.
        if (NumberUtils.isZeroOrNull(argOrderLine.getTaxAmount())) {
            Map<String, Object> queryParams = new HashMap<String, Object>();
            queryParams.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
            queryParams.put("argOrderLocationId", argOrderLocationId);
            queryParams.put("argOrderId", argOrderLine.getOrderId());
            queryParams.put("argDetailType", "ITEM");
            queryParams.put("argDetailSeq", argOrderLine.getSequence());
            @SuppressWarnings("unchecked")
            List<DefaultQueryResult> results = DataFactory.getObjectByQueryNoThrow(OrderConstants.ORDER_LINE_LOAD_TAX_EXEMPTION_QUERY, queryParams);
            _logger.info("Size of result of getting the tax exemption lines:" + results.size());
            // Each tax modifier is matched to a query row by comparing its sequence with
            // SaleTaxLineItemSeq; a match copies that row's TaxExemptionId and flags the sale
            // line.
            for (ISaleTaxModifier taxModifier : argSaleLine.getTaxModifiers()) {

                for (DefaultQueryResult result : results) {

                    if (taxModifier.getSaleTaxModifierSequence() ==
                            (Integer) result.get("SaleTaxLineItemSeq")) {
                        taxModifier.setTaxExemptionId((String) result.get("TaxExemptionId"));
                        argSaleLine.setBooleanProperty(TAXEXEMPT_PICKUP_ITEM, true);
                        // Only the first matching row is used for each modifier.
                        break;
                    }
                }
            }
        }
        // The transaction-level tax exemption is cleared at the end of every call, whether or not
        // any row matched.
        trans.setTaxExemption(null);
    }

    /**
     * Returns the transaction's party unless the order has a customer who differs from it, in
     * which case that customer's party is loaded. For example, a guest order with a null id keeps
     * the transaction party, and an order for a different customer loads that customer's party.
     */
    private IParty getCustomerForPickup(IParty argTranParty, String argOrderCustId) {

        //order is not guest and the transaction customer is not already the order's customer
        if (argOrderCustId != null
                && (argTranParty == null || !StringUtils.nonNull(argTranParty.getCustomerId()).equals(argOrderCustId))) {

            Collection<IKeyedValue<String, ?>> fields = new ArrayList<IKeyedValue<String, ?>>();
            fields.add(new KeyValuePair("customerId", argOrderCustId));
            try {
                IQueryResultList<ICustomerQueryResult> customerSearch = _customerHelper.searchForCustomers(fields);
                // If no customer record is found, or the search throws ObjectNotFoundException,
                // the transaction's party is kept.
                if (customerSearch == null || customerSearch.isEmpty()) {
                    return argTranParty;
                }

                // Only the first search result is used, even if several share the id.
                PartyId orderCustPartyId = (PartyId) customerSearch.get(0).getObjectId();
                // The operator's employee id and the station's location are passed to the party
                // lookup.
                String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
                IParty customer = _customerHelper.searchPartyById(
                        orderCustPartyId, _stationState.getRetailLocationId(), userId);

                return customer;
            } catch (ObjectNotFoundException ex) {
                return argTranParty;
            }
        }
        return argTranParty;
    }

}
