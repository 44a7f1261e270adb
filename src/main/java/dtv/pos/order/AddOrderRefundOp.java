/*
 * Turns cancellations on the current order into a refund. It sums the refund modifiers of non-void
 * cancelled details that have a shadowed sale line, then subtracts the refund already accumulated
 * on the order. When the net is non-zero, it records a REFUND order payment and a matching RETURN
 * line of the order payment item. The return is verified against the order's first earlier payment
 * line when one is found, and blind otherwise. A zero net clears the current sale line instead.
 */
package dtv.pos.order;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IBalanceModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderModifier;
import dtv.xst.dao.xom.IOrderPayment;
import dtv.xst.dao.xom.OrderDetailType;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderUtils;
import dtv.xst.xom.impl.order.PaymentType;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Operation to add an Order refund
 *
 */
public class AddOrderRefundOp extends Operation {

	/**
	 * Query used by getOriginalLine to load the stored transaction lines of an order by order id.
	 */
	private static final IQueryKey<IRetailTransactionLineItem> LOAD_ORDER_TRANS_LINES =
			new QueryKey<>("LOAD_ORDER_TRANS_LINES", IRetailTransactionLineItem.class);
	@Inject
	private OrderHelper _orderHelper;
	@Inject
	private OrderMgr _orderMgr;
	@Inject
	private CommonHelper _commonHelper;

	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {
		//Calculate Approximate Refund Amount
		IOrder currentOrder = _orderMgr.getCurrentOrder();
		BigDecimal refundAmount = BigDecimal.ZERO;
		for (IOrderLine orderLine : currentOrder.getOrderLines()) {
			for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
				if (!orderLineDetail.getVoid() &&
						OrderLineStatus.CANCELLED.matches(orderLineDetail.getStatusCode()) &&
						orderLineDetail.getShadowedSaleItem() != null) {
					IBalanceModifier refundMod = OrderUtils.getRefundModifier(orderLineDetail);
					// Details without a refund modifier add nothing to the total.
					BigDecimal lineRefund = (refundMod != null) ? refundMod.getAmount() : BigDecimal.ZERO;
					refundAmount = refundAmount.add(lineRefund);
				}
			}
		}

		BigDecimal netRefundAmount;
		if (currentOrder.getAccumulatedRefund() != null) {
			// Only the part not yet refunded is charged: with 80 due in total and 50 already
			// accumulated, the net is 30.
			netRefundAmount = refundAmount.subtract(currentOrder.getAccumulatedRefund());
		} else {
			netRefundAmount = refundAmount;
		}

		// compareTo treats 0 and 0.00 alike; a negative net also passes this test.
		if(netRefundAmount.compareTo(BigDecimal.ZERO) != 0) {
			//Add Refund as IOrderPayment
			IOrderPayment refund = (IOrderPayment) DataFactory.createObject(IOrderPayment.class);
			refund.setTypeCode(PaymentType.REFUND.getName());
			refund.setAmount(netRefundAmount);
			currentOrder.addOrderPayment(refund);

			INonPhysicalItem[] items =
					ItemLocator.getLocator().getNonPhysicalItemsForType(NonPhysicalItemType.ORDER_PAYMENT);
			IHardwareType automaticEntry = ItemLocator.getAutomaticEntryMethod();

			// Creates a RETURN line from the first configured order payment item with automatic
			// entry.
			ISaleReturnLineItem refundLine = ItemLocator.getLocator().getSaleLineItem(items[0],
					SaleItemType.RETURN,
					true,
					false,
					automaticEntry);
			ISaleReturnLineItem originalLine = getOriginalLine(currentOrder);
			// Copying the original date, location, sequence, workstation and line sequence ties
			// the return to the earlier payment line, which is then kept in scope.
			if (originalLine != null) {
				refundLine.setOriginalBusinessDate(originalLine.getBusinessDate());
				refundLine.setOriginalRetailLocationId(originalLine.getRetailLocationId());
				refundLine.setOriginalTransactionSequence(originalLine.getTransactionSequence());
				refundLine.setOriginalWorkstationId(originalLine.getWorkstationId());
				refundLine.setOriginalLineItemSequence(originalLine.getRetailTransactionLineItemSequence());
				refundLine.setReturnTypeCode(ReturnType.VERIFIED.name());
				setScopedValue(ValueKeys.ORIGINAL_SALE_LINE, originalLine);
			} else {
				refundLine.setReturnTypeCode(ReturnType.BLIND.name());
			}

			IRetailPriceModifier priceModifier = (IRetailPriceModifier) DataFactory.createObject(IRetailPriceModifier.class);
			refundLine.setUnitPrice(netRefundAmount);
			// The accumulated refund is set to the gross total, not the net, so the next run
			// subtracts everything already refunded. E.g. 80 recorded now makes a later run with
			// the same 80 net to zero.
			currentOrder.setAccumulatedRefund(refundAmount);

			// The price modifier records the net refund as a prompted price change.
			priceModifier.setPriceChangeAmount(refundLine.getUnitPrice());
			priceModifier.setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE.getName());
			refundLine.addRetailPriceModifier(priceModifier);

			IOrderModifier orderMod = _orderHelper.createOrderModifier(refund,
					currentOrder.getOrderType(),
					null);
			refundLine.setOrderModifier(orderMod);
			refundLine.setDateProperty("ORDER_DATE", currentOrder.getOrderDate());
			// Links payment and line both ways: the line's order modifier is built from the refund
			// payment, and the payment points back at the line.
			refund.setShadowedSaleItem(refundLine);

			IPosTransaction posTx = _transactionScope.getTransaction();
			posTx.addRetailTransactionLineItem(refundLine);

			setScopedValue(ValueKeys.CURRENT_ITEM, refundLine.getItem());
			setScopedValue(ValueKeys.CURRENT_SALE_LINE, refundLine);
			// The rounded net refund becomes the entered price for later steps.
			setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, _commonHelper.roundCurrency(refundLine.getUnitPrice()));
		} else {
			// With no net refund nothing is added, and the current sale line is removed from
			// scope.
			clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
		}
		return HELPER.completeResponse();
	}

	@Override
	public boolean isOperationApplicable () {
		IOrder currentOrder = _orderMgr.getCurrentOrder();
		// Whether a refund step applies is decided by the order itself.
		return currentOrder.addOrderRefund();
	}

	protected ISaleReturnLineItem getOriginalLine(IOrder argCurrentOrder) {
		Map<String, Object> params = new HashMap<>();
		params.put("argOrderId", argCurrentOrder.getOrderId());
		IQueryResultList<IRetailTransactionLineItem> lines =
				DataFactory.getObjectByQueryNoThrow(LOAD_ORDER_TRANS_LINES, params);

		// Returns the first loaded sale or return line whose order modifier has the PAYMENT detail
		// type, in query order, or null when there is none.
		String payment = OrderDetailType.PAYMENT.toString();
		Optional<ISaleReturnLineItem> res = lines.stream()
				.filter(l -> l instanceof ISaleReturnLineItem)
				.map(l -> (ISaleReturnLineItem) l)
				.filter(l -> l.getOrderModifier() != null)
				.filter(l -> payment.equals(l.getOrderModifier().getDetailType()))
				.findFirst();
		return res.isPresent() ? res.get() : null;
	}
}
