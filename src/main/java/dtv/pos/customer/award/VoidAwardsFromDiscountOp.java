package dtv.pos.customer.award;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.loyalty.LoyaltyHelper;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.service.ServiceException;
import dtv.util.StringUtils;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An operation to void award transaction associated with the current discount line item.
 */
@SuppressWarnings("unused")
public class VoidAwardsFromDiscountOp extends Operation {

	private static final Logger _logger = LogManager.getLogger(VoidAwardsFromDiscountOp.class);

	@Inject
	private LoyaltyHelper _loyaltyHelper;
	@Inject
	private LoyaltyMgr _loyaltyMgr;
	@Inject
	private InfoTabHelper _tabHelper;

	/**
	 * Voids the award redemption of the current discount line and stores the resulting award transaction id on it.
	 *
	 * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
	 */
	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {
		IDiscountLineItem discountLine = getDiscountLineToVoid();
		// The award account is taken from the card the loyalty manager holds now, not from the
		// transaction.
		IAwardAccount awardAccount = _loyaltyMgr.getCurrentCard().getPrimaryAwardAccount();
		// Read before the void, because the discount line's id is replaced with the void's id
		// below.
		String redemptionId = discountLine.getAwardTransactionId();
		IAwardAccount resultModel = null;
		try {
			IPosTransaction trans = _transactionScope.getTransaction();
			// Without a transaction in scope, the void is sent with a null transaction id.
			PosTransactionId posTransId = trans != null ? (PosTransactionId) trans.getObjectId() : null;
			resultModel = _loyaltyHelper.voidAwardRedemption(awardAccount, redemptionId,
				posTransId, discountLine.getVoidLineItemReasonCode(),
				_stationState.getSystemUser().getOperatorParty().getEmployeeId(), false);
			// From here on, the discount line holds the id of the void, not the original
			// redemption.
			discountLine.setAwardTransactionId(resultModel.getAwardTransactionId());
			_tabHelper.setTabUpdated("TRANSACTION_COUPONS");
		} catch (ServiceException ex) {
			// Line 56 did not run on this path, so this still logs the original redemption id.
			_logger.error("Redeemed awards were found on the transaction, but the award account to which they belong was not found.  "
				+ "Therefore, the award redemption(s) were not voided."
				+ "The award transaction ID that should have been voided is: " + discountLine.getAwardTransactionId());
			// A non-null response from the hook ends the operation. Null, the default here, falls
			// through to completion, so a failed void does not stop the chain.
			IOpResponse exceptionResponse = handleServiceException(ex);
			if (exceptionResponse != null) {
				return exceptionResponse;
			}
		}
		return HELPER.completeResponse();
	}

	/**
	 * Applicable when there is a discount line with an award transaction id that is not the void of a discount on a
	 * returned line.
	 *
	 * @see dtv.pos.framework.op.Operation#isOperationApplicable()
	 */
	@Override
	public boolean isOperationApplicable() {

		boolean applicable = false;
		IDiscountLineItem discountLine = getDiscountLineToVoid();

		if (discountLine != null) {
			// Needs a non-empty award id, and excludes discounts whose price modifier sits on a
			// returned line.
			applicable = !StringUtils.isEmpty(discountLine.getAwardTransactionId()) && !isVoidOfReturnedDiscount();
		}

		return applicable;
	}

	/**
	 * Returns the applicable {@link IDiscountLineItem} that can be voided.
	 *
	 * @return the current discount line, or the discount line of the current price modifier, or null
	 */
	protected IDiscountLineItem getDiscountLineToVoid() {
		// CURRENT_DISCOUNT_LINE_ITEM takes precedence; the price modifier's discount line is used
		// only when no discount line is scoped.
		return getScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM) != null ? (IDiscountLineItem) getScopedValue(
			ValueKeys.CURRENT_DISCOUNT_LINE_ITEM) : getScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER) != null ? ((IRetailPriceModifier) getScopedValue(
			ValueKeys.CURRENT_PRICE_MODIFIER)).getDiscountLineItem() : null;
	}

	/**
	 * Used by subclasses to create an {@link IOpResponse} when a ServiceException is caught
	 *
	 * @param argEx the caught exception
	 * @return IOpResponse return null in this case
	 */
	protected IOpResponse handleServiceException(ServiceException argEx) {
		return null;
	}

	/**
	 * Returns whether the selected price modifier belongs to a returned line.
	 *
	 * @return true if the discount being voided is on a returned line
	 */
	protected boolean isVoidOfReturnedDiscount() {
		boolean returnedDiscount = false;
		// Only CURRENT_PRICE_MODIFIER is checked. No modifier, or a modifier without a parent
		// line, counts as not returned.
		IRetailPriceModifier selectedPriceMod = (IRetailPriceModifier) getScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER);
		if (selectedPriceMod != null && selectedPriceMod.getParentLine() != null) {
			returnedDiscount = selectedPriceMod.getParentLine().getReturn();
		}
		return returnedDiscount;
	}

}
