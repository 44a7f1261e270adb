/*
 * Applies an entered deposit amount to the current new order and spreads it across the order's
 * non-voided lines. handleOpExec reads the amount from the ENTERED_ITEM_PRICE scoped value. It
 * finds the order's deposit payment, or creates one with its sale line through addDeposit, and
 * sets the amount on both. It then allocates the amount to each line's deposit balance modifier in
 * proportion to that line's share of the order total. isOperationApplicable limits this to a
 * current order with NEW status and a non-null entered amount.
 */
package dtv.pos.order;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.tax.CalculateSaleItemTaxOp;
import dtv.pos.register.tax.ITaxStrategy;
import dtv.pos.register.tax.TaxStrategyFactory;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IBalanceModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderModifier;
import dtv.xst.dao.xom.IOrderPayment;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderUtils;
import dtv.xst.xom.impl.order.PaymentType;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.inject.Inject;

/**
 * The Class UpdateDepositInfoOp.
 */
public class UpdateDepositInfoOp extends Operation {
  @Inject
  private ITaxHelper _taxHelper;
  @Inject
  private OrderHelper _orderHelper;
  @Inject
  private OrderMgr _orderMgr;
  @Inject
  private TaxStrategyFactory _taxStrategyFactory;
  @Inject
  private CalculateSaleItemTaxOp _taxOp;

  /*
   * (non-Javadoc)
   *
   * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
   */
  @Override
  public IOpResponse handleOpExec(IXstEvent argEvent) {
    IOrder currentOrder = _orderMgr.getCurrentOrder();
    IOrderPayment deposit = OrderUtils.getDeposit(currentOrder);
    BigDecimal depositAmount = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
    boolean newDeposit = false;
    // validate, and if we don't have a deposit and we have deposit amount
    // make a new deposit
    if (deposit == null) {
      // With no existing deposit, a zero amount leaves nothing to create or reallocate, so the
      // operation finishes without touching the order.
      if (BigDecimal.ZERO.compareTo(depositAmount) == 0) {
        return HELPER.completeResponse();
      }
      deposit = addDeposit(currentOrder);
      newDeposit = true;
    }
    // make sure there's a deposit amount
    if (depositAmount == null) {
      depositAmount = BigDecimal.ZERO;
    }
    // at this point we have a deposit and a deposit amount
    // Update amount on the deposit and the STLI
    deposit.setVoid(false);
    // An existing deposit may have been voided earlier, so the payment and its shadowed sale line
    // are both un-voided before the new amount is written to each.
    deposit.getShadowedSaleItem().setVoid(false);
    deposit.setAmount(depositAmount);
    deposit.getShadowedSaleItem().setUnitPrice(depositAmount);
    if (newDeposit) {
      currentOrder.addOrderPayment(deposit);
      // save the sequence
      ISaleReturnLineItem depositLine =
          (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
      IOrderModifier orderMod = depositLine.getOrderModifier();
      // The deposit payment's sequence is copied onto the order modifier of the line that
      // addDeposit stored as the current sale line, after the payment has been added to the order.
      orderMod.setSequence(deposit.getSequence());
    }
    // if there's an override, it needs to be updated to reflect the new price. In this case it's
    // the whole thing
    for (IRetailPriceModifier modifier : deposit.getShadowedSaleItem().getRetailPriceModifiers()) {
      RetailPriceModifierReasonCode reason =
          RetailPriceModifierReasonCode.forName(modifier.getRetailPriceModifierReasonCode());
      // Any non-void override modifier on the deposit line is set to the full deposit amount.
      if (!modifier.getVoid() && reason.isOverride()) {
        modifier.setPriceChangeAmount(deposit.getAmount());
      }
    }
    // Add lines back
    BigDecimal totalAmountApplied = BigDecimal.ZERO;
    IBalanceModifier lastOne = null;
    for (IOrderLineDetail orderLine : _orderHelper.getNonVoidedLines(currentOrder)) {
      ISaleReturnLineItem shadowedItem = orderLine.getShadowedSaleItem();
      BigDecimal taxAmount = BigDecimal.ZERO;
      // Tax counts toward the line total only when a tax modifier's strategy is not
      // price-tax-inclusive; then the line's whole tax amount is used, otherwise it stays zero.
      if (shadowedItem != null) {
        for (ISaleTaxModifier mod : shadowedItem.getTaxModifiers()) {
          TaxGroupRule tgr = _taxHelper.getTaxGroupRule(mod.getTaxGroupId(),
              mod.getTaxLocationId(), mod.getTaxRuleSequence());
          ITaxStrategy taxStategy =
              _taxStrategyFactory.createTaxStrategy(tgr.getTaxTypeCode());

          if (!taxStategy.isPriceTaxInclusive()) {
            taxAmount = orderLine.getTaxAmount();
          }
        }
      }
      // A zero deposit allocates nothing, zeroes any existing line deposit and leaves lastOne null.
      if (BigDecimal.ZERO.compareTo(depositAmount) != 0) {
        BigDecimal lineTotal = orderLine.getExtendedPrice().add(taxAmount);
        lineTotal = lineTotal.add(OrderUtils.getShippingFeeAmount(orderLine));
        lineTotal = lineTotal.add(OrderUtils.getShippingFeeTaxAmount(orderLine));
        // The line total (extended price, tax, shipping fee and shipping fee tax) is divided by
        // the order total at 20 decimal places in the local currency rounding mode, giving the
        // line's share of the order.
        BigDecimal thisLineRatio =
            lineTotal.divide(currentOrder.getTotal(), 20,
                ConfigurationMgr.getLocalCurrencyRoundingMode());

        BigDecimal thisLineDeposit = depositAmount.multiply(thisLineRatio);
        // Example with a currency scale of 2: a 10.00 deposit over three 10.00 lines on a 30.00
        // order gives a ratio of 0.3333…, so each line gets 3.33 after HALF_EVEN rounding, and
        // 9.99 is applied in total.
        thisLineDeposit =
            thisLineDeposit.setScale(ConfigurationMgr.getLocalCurrencyScale(), RoundingMode.HALF_EVEN);
        totalAmountApplied = totalAmountApplied.add(thisLineDeposit);
        // The line's existing deposit modifier is reused when present, so running again with a new
        // amount overwrites it instead of adding another.
        IBalanceModifier depositMod = getOrCreateDepositModifier(orderLine);
        depositMod.setAmount(thisLineDeposit);
        lastOne = depositMod;
      }
      else {
        IBalanceModifier depositMod = OrderUtils.getDepositModifier(orderLine);
        if (depositMod != null) {
          depositMod.setAmount(BigDecimal.ZERO);
        }
      }
    }
    // The rounding remainder goes to the last line allocated. In the example above, 10.00 minus
    // 9.99 leaves 0.01, so the third line ends at 3.34 and the line deposits sum exactly to the
    // deposit amount.
    BigDecimal extraPennies = depositAmount.subtract(totalAmountApplied);
    if ((lastOne != null) && !NumberUtils.isZero(extraPennies)) {
      lastOne.setAmount(lastOne.getAmount().add(extraPennies));
    }
    return HELPER.completeResponse();
  }

  @Override
  public boolean isOperationApplicable() {
    IOrder currentOrder = _orderMgr.getCurrentOrder();
    BigDecimal depositAmount = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
    return (currentOrder != null) && OrderLineStatus.NEW.matches(currentOrder.getStatusCode())
        && depositAmount != null;
  }

  /**
   * Adds the deposit.
   *
   * @param argCurrentOrder the arg current order
   * @return the i order payment
   */
  protected IOrderPayment addDeposit(IOrder argCurrentOrder) {
    // Builds a new DEPOSIT payment for the order and the sale line that represents it in the
    // transaction, and returns the payment without adding it to the order; handleOpExec does that
    // step.
    IOrderPayment deposit = DataFactory.createObject(IOrderPayment.class);
    deposit.setTypeCode(PaymentType.DEPOSIT.getName());
    deposit.setOrderId(argCurrentOrder.getOrderId());
    INonPhysicalItem[] items =
        ItemLocator.getLocator().getNonPhysicalItemsForType(NonPhysicalItemType.ORDER_DEPOSIT);
    IHardwareType automaticEntry = ItemLocator.getLocator().getAutomaticEntryMethod();
    // The line uses the first non-physical item returned for the ORDER_DEPOSIT type, entered with
    // the automatic entry method.
    ISaleReturnLineItem depositLine =
        ItemLocator.getLocator().getSaleLineItem(items[0], SaleItemType.ORDER, false,
            automaticEntry);
    IRetailPriceModifier priceModifier = DataFactory.createObject(IRetailPriceModifier.class);
    priceModifier.setPriceChangeAmount(BigDecimal.ZERO);
    priceModifier
        .setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE.getName());
    depositLine.addRetailPriceModifier(priceModifier);
    IOrderModifier orderMod =
        _orderHelper.createOrderModifier(deposit, argCurrentOrder.getOrderType(), null);
    depositLine.setOrderModifier(orderMod);
    depositLine.setDateProperty("ORDER_DATE", argCurrentOrder.getOrderDate());
    deposit.setShadowedSaleItem(depositLine);

    // The line joins the current transaction and becomes the current sale line before the tax
    // operation runs with no event; handleOpExec later reads that same scoped line back to set the
    // order modifier sequence.
    IPosTransaction trans = _transactionScope.getTransaction();
    trans.addRetailTransactionLineItem(depositLine);
    setScopedValue(ValueKeys.CURRENT_SALE_LINE, depositLine);
    _taxOp.handleOpExec(null);
    return deposit;
  }

  protected IBalanceModifier getOrCreateDepositModifier(IOrderLineDetail argOrderLine) {
    // Returns the line's existing deposit balance modifier, or creates one typed DEPOSIT and
    // attaches it to the line.
    IBalanceModifier depositMod = OrderUtils.getDepositModifier(argOrderLine);
    if (depositMod == null) {
      depositMod = DataFactory.createObject(IBalanceModifier.class);
      depositMod.setTypeCode(PaymentType.DEPOSIT.getName());
      argOrderLine.addBalanceModifier(depositMod);
    }
    return depositMod;
  }
}
