/*
 * Closes out a delivery order by building and saving a retail sale transaction for the order line
 * details found in the scoped value ORDER_LINE_DETAILS_TO_PROCESS. Each detail is marked fulfilled
 * and gets a sale line priced from the order. The sale line carries order, price, correction and
 * inventory modifiers and has its tax worked out by the order-line tax operation, which reads its
 * inputs from the default scope. Each line's amount, tax and an optional shipping fee are summed
 * into an account credit. That sum is then offset by a negative account-credit return line or by
 * an account-credit tender line, depending on system configuration. Finally the configured
 * calculators run, the lines are sequenced, and the transaction is completed and persisted.
 * isApplicable sets the order manager's current order, which the later steps read, and
 * setTransactionCalculators must supply the calculator list before work is performed.
 */
package dtv.pos.order.maint;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.logbuilder.DefaultLineOrderComparator;
import dtv.logbuilder.TlogHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.OperationDefaultScope;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.order.CalculateOrderLineTaxOp;
import dtv.pos.order.OrderConstants;
import dtv.pos.order.OrderHelper;
import dtv.pos.order.OrderMgr;
import dtv.pos.pricing.AbstractCalculator;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.tax.ITaxStrategy;
import dtv.pos.register.tax.TaxStrategyFactory;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.pos.shippingfee.ShippableLineItem;
import dtv.pos.shippingfee.ShippingFeeCalcResponse;
import dtv.pos.shippingfee.ShippingFeeHandler;
import dtv.pos.shippingfee.config.ShipAccountType;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.util.address.IAddress;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.itm.ItemId;
import dtv.xst.dao.tnd.TenderStatus;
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
import dtv.xst.dao.ttr.IAccountCreditTenderLineItem;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderModifier;
import dtv.xst.xom.impl.order.FulfillmentMethod;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderType;
import dtv.xst.xom.impl.order.OrderUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CloseOutDeliveryOrderWorker extends AbstractWorker {

    private static final Logger LOG = LogManager.getLogger(CloseOutDeliveryOrderWorker.class);

    @Inject
    private OrderHelper _orderHelper;

    @Inject
    private OperationDefaultScope _defaultScope;

    @Inject
    private TenderHelper _tenderHelper;

    @Inject
    private OrderMgr _orderMgr;

    /**
     * Not injected: it is filled only through setTransactionCalculators, and performWorkImpl
     * iterates it.
     */
    private List<AbstractCalculator> _calculators;

    @Inject
    private TaxStrategyFactory _taxStrategyFactory;

    @Inject
    private ITaxHelper _taxHelper;

    @Inject
    private CalculateOrderLineTaxOp _taxOp;

    @Inject
    private SysConfigAccessor _sysConfig;

    @Inject
    private TlogHelper _tlogHelper;

    @Inject
    private DefaultLineOrderComparator _lineOrderComparator;

    /** {@inheritDoc} */
    @Override
    public boolean isApplicable() {
        IOrder order = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);
        // This side effect is the only place shown that sets the manager's current order, which
        // performWorkImpl and addShippingFee later read for order type, order date and delivery
        // address.
        _orderMgr.setCurrentOrder(order);
        OrderType orderType = OrderType.forName(order.getOrderType());
        return orderType.isForDelivery();
    }

    public void setTransactionCalculators(List<AbstractCalculator> argCalculators) {
        _calculators = argCalculators;
    }

    /**
     * Adds inventory modifier to completed order transaction sale line item
     *
     * @param argOrderLine - {@link IOrderLineDetail}
     * @param argSaleLine - {@link ISaleReturnLineItem}
     * @return the {@link ISaleReturnLineItem} with inventory modifier added
     */
    protected ISaleReturnLineItem addInventoryModifier(IOrderLineDetail argOrderLine,
            ISaleReturnLineItem argSaleLine) {
        IRetailInventoryLocationModifier invMod =
                DataFactory.createObject(IRetailInventoryLocationModifier.class);
        // Joins the ORDER sale item type name, an underscore and the detail's status code, which
        // performWorkImpl has already set to FULFILLED before calling here.
        invMod.setActionCode(SaleItemType.ORDER.getName() + "_" + argOrderLine.getStatusCode());
        // The full detail quantity moves from the ORDER bucket to the SOLD bucket, with source and
        // destination both at the default inventory location.
        invMod.setDestinationBucketId("SOLD");
        invMod.setDestinationLocationId(ConfigurationMgr.getDefaultInventoryLocationId());
        invMod.setItemId(argOrderLine.getItemId());
        invMod.setQuantity(argOrderLine.getQuantity());
        invMod.setSourceBucketId("ORDER");
        invMod.setSourceLocationId(ConfigurationMgr.getDefaultInventoryLocationId());
        argSaleLine.addRetailInventoryLocationModifier(invMod);
        return argSaleLine;
    }

    /**
     * Adds an order account credit non-physical item return line for the given amount.
     *
     * @param argTransaction - the order transaction
     * @param argAmount - order amount to be credited
     */
    protected void addNonPhysicalItem(IPosTransaction argTransaction, BigDecimal argAmount) {
        // Return line for the account credit previously paid on the order.
        INonPhysicalItem[] items =
                ItemLocator.getLocator().getNonPhysicalItemsForType(
                        NonPhysicalItemType.ORDER_ACCOUNT_CREDIT);
        // Uses the first non-physical item of type ORDER_ACCOUNT_CREDIT as a return line.
        ISaleReturnLineItem pastDepositAndPayment =
                ItemLocator.getLocator().getSaleLineItem(items[0], SaleItemType.RETURN, false,
                        ItemLocator.getLocator().getAutomaticEntryMethod());
        // Both prices are negated so the line offsets the amount already credited; for example a
        // credit of 105.00 gives a unit price of -105.00.
        pastDepositAndPayment.setBaseUnitPrice(argAmount.negate());
        pastDepositAndPayment.setUnitPrice(argAmount.negate());
        argTransaction.addRetailTransactionLineItem(pastDepositAndPayment);
        _defaultScope.setValue(ValueKeys.CURRENT_SALE_LINE, pastDepositAndPayment);
        // addTaxes leaves the last processed order line detail in scope, so it is cleared to keep
        // the tax operation from treating this credit line as that order line.
        _defaultScope.clearValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL);
        // The tax operation takes its inputs from the default scope rather than from the null
        // event.
        IOpResponse response = _taxOp.handleOpExec(null);
        if (response.getOpStatus().isError()) {
            LOG.error("An error occurred calculating the tax groups for deposit credit ["
                    + pastDepositAndPayment + "] shadowing sale line [" + pastDepositAndPayment
                    + "]");
        }
    }

    /**
     * Adds shipping fee sale line to transaction, if applicable
     *
     * @param argTransaction - transaction
     * @param argOrderLines - list of {@link IOrderLineDetail}s
     * @return the total shipping fee including its tax
     */
    protected BigDecimal addShippingFee(IPosTransaction argTransaction,
            List<IOrderLineDetail> argOrderLines) {
        List<ShippableLineItem> shipLines = new ArrayList<>();
        // Only lines that performWorkImpl has already shadowed with a sale line, that are not void
        // and that use a delivery fulfillment method are passed to the fee calculation.
        for (IOrderLineDetail orderLine : argOrderLines) {
            FulfillmentMethod fulfillMethod = FulfillmentMethod.forName(orderLine
                    .getFulfillmentType());

            // only process non-void delivery order lines that shadow a sale line
            if (!orderLine.getVoid() && fulfillMethod.isForDelivery()
                    && orderLine.getShadowedSaleItem() != null) {
                ShippableLineItem shipLine =
                        new ShippableLineItem(orderLine.getShadowedSaleItem());
                shipLine.setShipMethod(orderLine.getSelectedShipMethod());
                shipLines.add(shipLine);
            }
        }
        IAddress destination = _orderMgr.getDeliveryInfo().getLocationAddress();
        String shippingMethodId = null;
        // Under per-transaction fee calculation, the first collected line's ship method is used
        // for the whole shipment; otherwise a null method id is passed.
        if ("PER_TRANSACTION".equals(ConfigurationMgr.getOrderShippingFeeCalcType())) {
            shippingMethodId = shipLines.get(0).getShipMethod();
        }
        ShippingFeeCalcResponse feeResponse =
                ShippingFeeHandler.getInstance().getShippingFee(null, destination,
                        ShipAccountType.ORDER, shipLines, shippingMethodId,
                        _stationState.getRetailLocationId());

        // When the fee calculation fails, no line is added and zero is returned, so the account
        // credit is unchanged.
        if (feeResponse.isSuccess()) {
            IHardwareType automaticEntry = ItemLocator.getLocator().getAutomaticEntryMethod();
            ItemId id = new ItemId();
            id.setOrganizationId(ConfigurationMgr.getOrganizationId());
            id.setItemId(feeResponse.getShippingFeeItemID());
            IItem item = DataFactory.getObjectById(id);
            ISaleReturnLineItem shippingFeeLine =
                    ItemLocator.getLocator().getSaleLineItem(item, SaleItemType.SALE, false,
                            automaticEntry);
            IRetailPriceModifier priceModifier =
                    DataFactory.createObject(IRetailPriceModifier.class);
            // The fee amount is applied as a prompt price change on the fee item's sale line.
            priceModifier.setPriceChangeAmount(feeResponse.getShippingFee());
            priceModifier
                    .setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE
                            .getName());
            shippingFeeLine.addRetailPriceModifier(priceModifier);
            if (item != null) {
                shippingFeeLine.setItemId(feeResponse.getShippingFeeItemID());
            }
            IOrderFee shippingFee = OrderUtils.getShippingFee((IOrder) getScopedValue(ValueKeys.SELECTED_ORDER));
            if (shippingFee != null) {
                // The order fee keeps any item id it already has and is given the calculated fee
                // item id only when it has none.
                if (shippingFee.getItemId() == null) {
                    shippingFee.setItemId(feeResponse.getShippingFeeItemID());
                }
                IOrderModifier orderMod =
                        _orderHelper.createOrderModifier(shippingFee, _orderMgr.getCurrentOrder()
                                .getOrderType(), null);
                shippingFeeLine.setOrderModifier(orderMod);
                addShippingFeeTaxes(shippingFee, shippingFeeLine, (IRetailTransaction) argTransaction);
            }
            ICorrectionModifier correction =
                    DataFactory.createObject(ICorrectionModifier.class);
            correction.setReasonCode(CorrectionModifierReasonCode.COMPLETED.getName());
            shippingFeeLine.setCorrectionModifier(correction);
            shippingFeeLine.setDateProperty("ORDER_DATE", _orderMgr.getCurrentOrder().getOrderDate());
            argTransaction.addRetailTransactionLineItem(shippingFeeLine);
            // The returned total is the calculated fee plus the order fee's recorded tax; for
            // example a fee of 10.00 with tax 0.80 adds 10.80 to the account credit.
            return feeResponse.getShippingFee().add(shippingFee.getTaxAmount());
        }
        return BigDecimal.ZERO;
    }

    /**
     * Add tax modifiers to order fee sale item
     *
     * @param argOrderFee - {@link IOrderFee}
     * @param argSaleLine - {@link ISaleReturnLineItem} for order fee
     * @param argTrans - the {@link IRetailTransaction}
     */
    protected void addShippingFeeTaxes(IOrderFee argOrderFee, ISaleReturnLineItem argSaleLine,
            IRetailTransaction argTrans) {
        // The tax group is resolved from the line's item, the transaction's customer party (null
        // when no transaction is given) and the station's retail location.
        IItem item = argSaleLine.getItem();

        IParty party = null;
        if (argTrans != null) {
            party = argTrans.getCustomerParty();
        }

        String taxGroupId =
                _taxHelper.getCurrentSaleItemTaxGroup(item, party,
                        _stationState.getRetailLocationId());

        // A tax group already on the line is kept; the resolved group is used only to fill an
        // empty one, but the rules below are always taken from the resolved group.
        if (argSaleLine.getTaxGroupId() == null) {
            argSaleLine.setTaxGroupId(taxGroupId);
        }

        TaxLocation taxLocation =
                _taxHelper.getTaxLocationByRetailLocation(_stationState.getRetailLocationId());

        List<TaxGroupRule> taxGroupRules = _taxHelper.getGroupRules(taxGroupId, taxLocation);

        // Sale tax modifiers are created from the resolved group's rules at the tax location of
        // the station's retail location.
        _taxHelper.createSaleTaxModifiers(argSaleLine, taxGroupRules);
    }

    /**
     * Calculates the tax for the sale line shadowing the order line.
     *
     * @param argOrderLine - IOrderLineDetail
     * @param argSaleLine - ISaleReturnLineItem
     * @param argTrans - IPosTransaction
     * @return isVatTax - true if order line is vat tax
     */
    protected boolean addTaxes(IOrderLineDetail argOrderLine, ISaleReturnLineItem argSaleLine,
            IPosTransaction argTrans) {
        // Calculate Tax using the appropriate Tax Operation:
        boolean isVatTax = false;
        // The tax operation reads both the sale line and the order line detail from the default
        // scope, so both must be set before it runs.
        _defaultScope.setValue(ValueKeys.CURRENT_SALE_LINE, argSaleLine);
        _defaultScope.setValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL, argOrderLine);
        IOpResponse response = _taxOp.handleOpExec(null);
        if (!response.getOpStatus().isError()) {
            // The first non-void modifier whose rule and strategy both resolve decides the result;
            // true means the rule's strategy treats the price as tax-inclusive (VAT).
            for (ISaleTaxModifier taxMod : argSaleLine.getTaxModifiers()) {
                TaxGroupRule tgr =
                        _taxHelper.getTaxGroupRule(taxMod.getTaxGroupId(),
                                taxMod.getTaxLocationId(), taxMod.getTaxRuleSequence());
                if (!taxMod.getVoid() && tgr != null) {
                    ITaxStrategy taxStrategy =
                            _taxStrategyFactory.createTaxStrategy(tgr.getTaxTypeCode());
                    if (taxStrategy != null) {
                        isVatTax = taxStrategy.isPriceTaxInclusive();
                        break;
                    }
                }
            }
        } else {
            // On a tax operation error, no modifiers are inspected and false is returned.
            LOG.error("An error occurred calculating the tax groups for order line ["
                    + argOrderLine + "] shadowing sale line [" + argSaleLine + "]");
        }
        ((IRetailTransaction) argTrans).setTaxExemption(null);
        // The caller uses this flag to decide whether the order line's tax amount is added to the
        // account credit.
        return isVatTax;
    }

    /**
     * Tenders the order on the transaction as account credit
     *
     * @param argTransaction - Closing transaction
     * @param argAmount - tender amount
     */
    protected void addTenderLine(IPosTransaction argTransaction, BigDecimal argAmount) {
        // Looks up the ACCOUNT_CREDIT tender for the current workstation.
        Tender accountCreditTender =
            _tenderHelper.getTender("ACCOUNT_CREDIT", (long) _stationState.getWorkstationId(),
                        null);

        IOrder order = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);
        IAccountCreditTenderLineItem accountCreditLine =
                (IAccountCreditTenderLineItem) _tenderHelper.createTenderLineItem(
                        accountCreditTender, TenderStatus.TENDER, null);
        // The tender is tied to the selected order by using its order id as the customer account
        // id and the ORDER type name as the account code.
        accountCreditLine.setCustAccountId(order.getOrderId());
        accountCreditLine.setCustAccountCode(SaleItemType.ORDER.getName());
        accountCreditLine.setAmount(argAmount);
        argTransaction.addRetailTransactionLineItem(accountCreditLine);
    }

    /** {@inheritDoc} */
    @Override
    protected void performWorkImpl() {
        BigDecimal orderAcctCredit = BigDecimal.ZERO;
        // A retail sale transaction is created for the system user's operator party.
        IPosTransaction trans =
                TransactionHelper.createTransaction(TransactionType.RETAIL_SALE,
                        _stationState.getSystemUser().getOperatorParty(), true);

        List<IOrderLineDetail> linesToShip =
                (List<IOrderLineDetail>) getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
        for (IOrderLineDetail orderLine : linesToShip) {
            // The status is set first so that the inventory modifier's action code reflects
            // FULFILLED.
            orderLine.setStatusCode(OrderLineStatus.FULFILLED.getName());

            ItemId itemId = new ItemId();
            itemId.setOrganizationId(ConfigurationMgr.getOrganizationId());
            itemId.setItemId(orderLine.getItemId());
            IItem item = null;
            // A missing item is tolerated: the sale line is built without an item, and the
            // detail's item id is copied onto it instead.
            try {
                item = DataFactory.getObjectById(itemId);
            } catch (ObjectNotFoundException e) {
                // do nothing
            }
            ISaleReturnLineItem saleLine =
                    ItemLocator.getLocator().getSaleLineItem(item, SaleItemType.SALE,
                            ItemLocator.getListSelectionEntryMethod());
            if (item == null) {
                saleLine.setItemId(orderLine.getItemId());
            }
            saleLine.setBaseUnitPrice(orderLine.getUnitPrice());
            // Unit price is the extended price spread over the quantity at scale 20; for example
            // 10.00 over 3 gives 3.33333333333333333333. A zero quantity makes the divide throw
            // ArithmeticException.
            BigDecimal unitPrice =
                    orderLine.getExtendedPrice().divide(orderLine.getQuantity(), 20,
                            RoundingMode.HALF_UP);
            saleLine.setUnitPrice(unitPrice);
            saleLine.setQuantity(orderLine.getQuantity());
            saleLine.setDisallowDealFlag(OrderConstants.applyDealsAtSetup());

            IOrderModifier orderMod =
                    _orderHelper.createOrderLineModifier(orderLine, _orderMgr.getCurrentOrder().getOrderType(),
                            orderLine.getExternalOrderId());
            saleLine.setOrderModifier(orderMod);
            IRetailPriceModifier priceModifier =
                    DataFactory.createObject(IRetailPriceModifier.class);
            // The price modifier records the derived unit price as a prompt price change, while
            // the base unit price keeps the order line's own unit price.
            priceModifier.setPriceChangeAmount(unitPrice);
            priceModifier
                    .setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE
                            .getName());
            saleLine.addRetailPriceModifier(priceModifier);
            ICorrectionModifier correction =
                    DataFactory.createObject(ICorrectionModifier.class);
            correction.setReasonCode(CorrectionModifierReasonCode.COMPLETED.getName());
            saleLine.setCorrectionModifier(correction);

            addInventoryModifier(orderLine, saleLine);

            boolean isVat = addTaxes(orderLine, saleLine, trans);
            // Example: an extended amount of 20.00 with order tax 1.60 adds 21.60 when the tax is
            // not VAT, and adds only 20.00 under VAT because the tax is already in the price. A
            // null extended amount counts as zero.
            orderAcctCredit =
                    orderAcctCredit.add(NumberUtils.nonNull(saleLine.getExtendedAmount())).add(
                            !isVat ? orderLine.getTaxAmount() : BigDecimal.ZERO);

            saleLine.setDateProperty("ORDER_DATE", _orderMgr.getCurrentOrder().getOrderDate());

            // Shadow the new sale line
            orderLine.setShadowedSaleItem(saleLine);
            // The shadow link set just above is what lets addShippingFee pick this line up as
            // shippable.
            trans.addRetailTransactionLineItem(saleLine);
        }
        IOrderFee shippingFee = OrderUtils.getShippingFee((IOrder) getScopedValue(ValueKeys.SELECTED_ORDER));
        if (!_orderMgr.getAnyOrderLineFulfilled() && shippingFee != null
                && !shippingFee.getVoid()) {
            // Add the shipping fee line only if no order line has been fulfilled before
            BigDecimal shippingFeeAmt = addShippingFee(trans, linesToShip);
            // The shipping fee total, including its tax, is added to the account credit.
            orderAcctCredit = orderAcctCredit.add(shippingFeeAmt);
        }
        // Configuration decides whether the credit is offset by a return line with a negative
        // price or by an account-credit tender line carrying the positive amount.
        if (!_sysConfig.isCustomerAccountCreditAsTender()) {
            // Add a non physical item return line.
            addNonPhysicalItem(trans, orderAcctCredit);
        } else {
            addTenderLine(trans, orderAcctCredit);
        }
        // Each calculator receives every line in the transaction as an array; an exception from
        // one is logged and the remaining calculators still run.
        for (AbstractCalculator calc : _calculators) {
            try {
                calc.handleLineItemEvent(trans.getRetailTransactionLineItems().toArray(
                        new IRetailTransactionLineItem[trans.getRetailTransactionLineItems()
                                .size()]));
            } catch (Exception ex) {
                LOG.error("CAUGHT EXCEPTION for transaction [" + trans.getObjectIdAsString() + "]",
                        ex);
            }
        }
        // Line sequencing happens only after all lines, including the fee and credit lines, have
        // been added.
        _tlogHelper.calculateSequence(trans, _lineOrderComparator);
        saveTransaction(trans);
    }

    /**
     * Complete the transaction and make it persistent.
     *
     * @param argTrans the transaction to persist
     */
    protected void saveTransaction(IPosTransaction argTrans) {
        // The transaction is marked COMPLETE before it is persisted.
        TransactionHelper.completeTransaction(argTrans, TransactionStatus.COMPLETE);
        TransactionHelper.persistTransaction(argTrans);
    }
}
