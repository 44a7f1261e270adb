/*
 * Totals the non-void balance modifiers of the order line details queued for pickup and records
 * that amount as order credit on the current transaction. When customer account credit is not a
 * tender, the credit is a negative-priced RETURN sale line of the order account credit item. Its
 * tax is rebuilt through CalculateOrderLineTaxOp, and exemptions may be copied onto it from the
 * order's deposit payments. Otherwise the credit is an ACCOUNT_CREDIT tender line keyed to the
 * order. In both paths an existing credit line is reused and its amount is folded into the new
 * total.
 */
package dtv.pos.order;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.IAccountCreditTenderLineItem;
import dtv.xst.dao.xom.IBalanceModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderPayment;
import dtv.xst.xom.impl.order.PaymentType;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * If one or more orders is selected for pickup the total credit balance is
 * assigned to an ACCOUNT_CREDIT. If an account credit already exists, amounts are
 * added to the line and the balance is updated. E.g. A $100 tender exists. A
 * new order is added for $50. The tender balance will be $150.
 */
public class AddAccountCreditOp extends Operation {

	private static final Logger              LOG                   = LogManager.getLogger(AddAccountCreditOp.class);
	/**
	 * Boolean property set on the credit line when a deposit payment's tax exemption is copied
	 * onto one of its tax modifiers.
	 */
	private static final String              TAXEXEMPT_PICKUP_ITEM = "TAXEXEMPT_PICKUP_ITEM";

	@Inject
	private OrderMgr                         _orderMgr;
	@Inject
	private TenderHelper                     _tenderHelper;
	@Inject
	private CalculateOrderLineTaxOp          _taxOp;
	@Inject
	private SysConfigAccessor                _sysConfig;

	@Override
	@SuppressWarnings("unchecked")
	public IOpResponse handleOpExec(IXstEvent argEvent) {

		IOrder currentOrder = _orderMgr.getCurrentOrder();
		// Running pickup credit; it stays zero when every modifier is void.
		BigDecimal creditAmount = BigDecimal.ZERO;

		// Reads the pickup details that an earlier step placed in scope.
		List<IOrderLineDetail> itemsForPickup = (List<IOrderLineDetail>) getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);

		for (IOrderLineDetail itemForPickup : itemsForPickup) {
			for (IBalanceModifier balanceMod : itemForPickup.getBalanceModifiers()) {
				if (!balanceMod.getVoid()) {
					// E.g. non-void modifiers of 30 and 20 plus a voided 10 give a credit of 50.
					creditAmount = creditAmount.add(balanceMod.getAmount());
				}
			}
		}

		ISaleReturnLineItem pastDepositAndPayment = null;

		if (!_sysConfig.isCustomerAccountCreditAsTender()) {

			IPosTransaction trans = _transactionScope.getTransaction();
			List<ISaleReturnLineItem> currentLines = trans.getLineItems(ISaleReturnLineItem.class);

			// If several non-void order account credit lines exist, the last one in the list is
			// the one reused.
			for (ISaleReturnLineItem current : currentLines) {
				if (!current.getVoid() && current.getItem() instanceof INonPhysicalItem) {
					INonPhysicalItem tempNonPhysicalItem = (INonPhysicalItem) current.getItem();
					if (NonPhysicalItemType.ORDER_ACCOUNT_CREDIT.matches(tempNonPhysicalItem.getNonPhysicalItemTypeCode())) {
						pastDepositAndPayment = current;
					}
				}
			}

			if (pastDepositAndPayment == null) {
				INonPhysicalItem[] ito =
						ItemLocator.getLocator().getNonPhysicalItemsForType(NonPhysicalItemType.ORDER_ACCOUNT_CREDIT);
				// Builds a RETURN line from the first configured order account credit item with
				// automatic entry, so the credit is carried as a negative price.
				pastDepositAndPayment = ItemLocator.getLocator().getSaleLineItem(ito[0], SaleItemType.RETURN, false,
						ItemLocator.getLocator().getAutomaticEntryMethod());

				_transactionScope.getTransaction().addRetailTransactionLineItem(pastDepositAndPayment);
			} else {
				// account credit exists on the transaction already.  Add to it and/or apply to the total
				// for this transaction.
				creditAmount = creditAmount.add(pastDepositAndPayment.getUnitPrice().negate());
			}

			// Every price field becomes the negated total, replacing the old price rather than
			// adding to it. With an existing line at -100 and new pickups worth 50, the total is
			// 50 + 100 = 150, and each field is set to -150.
			pastDepositAndPayment.setBaseUnitPrice(creditAmount.negate());
			pastDepositAndPayment.setUnitPrice(creditAmount.negate());
			pastDepositAndPayment.setOriginalBaseUnitPrice(creditAmount.negate());
			pastDepositAndPayment.setPreDealAmount(creditAmount.negate());

			//////////////////////
			// Tax Recalculation
			List<ISaleTaxModifier> modifiers = pastDepositAndPayment.getTaxModifiers();
			// Voids the line's existing tax modifiers so that tax from the earlier amount is not
			// left on the repriced line.
			for (ISaleTaxModifier stm : modifiers) {
				stm.setVoid(true);
			}
			// Puts the credit line in scope as the current sale line before the tax op runs.
			setScopedValue(ValueKeys.CURRENT_SALE_LINE, pastDepositAndPayment);
			clearScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL); // Clear so we don't calculate tax for the
			// already written lines.
			IOpResponse response = _taxOp.handleOpExec(null);
			// A tax failure is only logged; the price already set stays in place and the op still
			// completes.
			if (response.getOpStatus().isError()) {
				LOG.error("An error occurred calculating the tax groups for deposit credit ["
						+ pastDepositAndPayment + "] shadowing sale line [" + pastDepositAndPayment + "]");
			}
			// END TAX RECALCULATION

			if (NumberUtils.isZeroOrNull(currentOrder.getTaxAmount())) {
				// Runs only when the order's tax is zero or null. Exemptions recorded on non-void
				// deposit payments are then carried onto the credit line's tax modifiers.
				for (IOrderPayment orderPayment : currentOrder.getPayments()) {
					if (!orderPayment.getVoid() &&
							PaymentType.DEPOSIT.getName().equalsIgnoreCase(orderPayment.getTypeCode())) {
						// Load the tax exemptions recorded for this deposit payment
						Map<String, Object> queryParams = new HashMap<String, Object>();
						// The exemption query is keyed by organization, order location, order id
						// and the payment's sequence as a PAYMENT detail.
						queryParams.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
						queryParams.put("argOrderLocationId", currentOrder.getOrderLocationId());
						queryParams.put("argOrderId", orderPayment.getOrderId());
						queryParams.put("argDetailType", "PAYMENT");
						queryParams.put("argDetailSeq", orderPayment.getSequence());
						List<DefaultQueryResult> qResults = DataFactory.getObjectByQueryNoThrow(
								OrderConstants.ORDER_LINE_LOAD_TAX_EXEMPTION_QUERY, queryParams);
						for (ISaleTaxModifier stm : modifiers) {
							for (DefaultQueryResult dqr : qResults) {
								// A modifier whose sequence matches a row's SaleTaxLineItemSeq
								// takes that row's exemption id, and the line is flagged
								// TAXEXEMPT_PICKUP_ITEM. The break stops at the first matching row
								// for each modifier.
								if (stm.getSaleTaxModifierSequence() == ((Integer) dqr.get("SaleTaxLineItemSeq")).intValue()) {
									stm.setTaxExemptionId((String) dqr.get("TaxExemptionId"));
									pastDepositAndPayment.setBooleanProperty(TAXEXEMPT_PICKUP_ITEM, true);
									break;
								}
							}
						}
					}
				}
			}
		} else {
			// Determine whether order credit is present yet
			IPosTransaction trans = _transactionScope.getTransaction();
			List<IAccountCreditTenderLineItem> currentLines =
					trans.getLineItems(IAccountCreditTenderLineItem.class);

			IAccountCreditTenderLineItem orderCredit = null;
			// Only non-void tender lines whose account code matches ORDER count; the last match
			// wins.
			for (IAccountCreditTenderLineItem current : currentLines) {
				if (!current.getVoid() && SaleItemType.ORDER.matches(current.getCustAccountCode())) {
					orderCredit = current;
				}
			}

			// Here the tender amount is positive, so the existing amount is added directly: 100
			// existing plus 50 new gives 150.
			if (orderCredit != null) {
				//It exists, so add its amount to the new credit amount
				creditAmount = creditAmount.add(orderCredit.getAmount());
			} else {
				//It did not exist, so create a new account credit tender
				Tender accountCreditTender = _tenderHelper.getTender("ACCOUNT_CREDIT",
						_stationState.getWorkstationId(),
						null);
				// A new tender line is tied to the order through the order id as account id and
				// ORDER as account code; that code is what the lookup above matches on later
				// calls.
				orderCredit = (IAccountCreditTenderLineItem) _tenderHelper.createTenderLineItem(accountCreditTender,
						TenderStatus.TENDER, null);
				orderCredit.setCustAccountId(currentOrder.getOrderId());
				orderCredit.setCustAccountCode(SaleItemType.ORDER.getName());
				trans.addRetailTransactionLineItem(orderCredit);
			}

			// The whole running total replaces the tender amount.
			orderCredit.setAmount(creditAmount);
		}
		return HELPER.completeResponse();
	}
}
