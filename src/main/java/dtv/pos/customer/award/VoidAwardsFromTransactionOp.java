/*
 * Voids the loyalty award redemptions recorded on the discount lines of a retail transaction, one
 * redemption per line. getTransaction picks the transaction, and isOperationApplicable is true
 * only when it returns one, so handleOpExec uses it without a null check. Subclasses override
 * getTransaction and getVoidRedemptionId to change the source transaction or the id voided. Each
 * successful void writes the returned award transaction id back onto its discount line.
 */
package dtv.pos.customer.award;

import dtv.pos.common.TransactionType;
import dtv.pos.customer.loyalty.LoyaltyHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.LineItemType;
import dtv.service.ServiceException;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * VoidAwardsFromTransactionOp is used to void the awards on the transaction (coupon offers).
 */
@SuppressWarnings("unused")
public class VoidAwardsFromTransactionOp extends Operation {

	private static final Logger _logger = LogManager.getLogger(VoidAwardsFromTransactionOp.class);

	@Inject
	private LoyaltyHelper _loyaltyHelper;

	/*
	 * (non-Javadoc)
	 *
	 * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
	 */
	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {

		IRetailTransaction transaction = getTransaction();
		List<IDiscountLineItem> discountLines = transaction.getLineItemsByTypeCode(LineItemType.DISCOUNT.getName(), IDiscountLineItem.class);
		// May be null; the card is then looked up on the first line that needs it and reused for
		// the rest.
		ICustomerLoyaltyCard loyaltyCard = transaction.getLoyaltyCardObject();
		String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();

		for (IDiscountLineItem discountLine : discountLines) {
			// Skips voided lines and lines without an award id (null or empty).
			if (!discountLine.getVoid() && discountLine.getAwardTransactionId() != null
				&& !discountLine.getAwardTransactionId().isEmpty()) {
				// A failure is caught per line, so one line that cannot be voided does not stop
				// the others; if the card lookup itself fails, loyaltyCard stays null and the next
				// line tries again.
				try {
					// Lookup card if not already done
					if (loyaltyCard == null) {
						loyaltyCard = _loyaltyHelper.lookupCard(transaction.getLoyaltyCard(), null, userId, _stationState.getRetailLocationId());
					}
					IAwardAccount awardAccount = loyaltyCard.getPrimaryAwardAccount();
					String redemptionId = getVoidRedemptionId(discountLine);
					IPosTransaction trans = _transactionScope.getTransaction();
					// The void is recorded against the transaction in the current scope, which is
					// looked up separately from getTransaction() and may be absent, giving a null
					// id.
					PosTransactionId posTransId = trans != null ? (PosTransactionId) trans.getObjectId() : null;
					IAwardAccount resultAccount = _loyaltyHelper.voidAwardRedemption(awardAccount, redemptionId,
						posTransId, discountLine.getVoidLineItemReasonCode(),
						_stationState.getSystemUser().getOperatorParty().getEmployeeId(), false);
					// The line now carries the void's award transaction id in place of the
					// original redemption id.
					discountLine.setAwardTransactionId(resultAccount.getAwardTransactionId());
				} catch (ServiceException ex) {
					_logger.error("Redeemed awards were found on the transaction, but the award account to which they belong was not found.  "
						+ "Therefore, the award redemption(s) were not voided."
						+ "The award transaction id that should have been voided is: " + discountLine.getAwardTransactionId());
				}
			}
		}

		return HELPER.completeResponse();
	}

	@Override
	public boolean isOperationApplicable() {
		IRetailTransaction trans = getTransaction();
		return (trans != null);
	}

	/**
	 * Retrieve active retail sale transaction from PosTransactionScope
	 *
	 * @return {@link IRetailTransaction}
	 */
	protected IRetailTransaction getTransaction() {
		// The cast assumes the scope's retail sale transaction is an IRetailTransaction; a null
		// result makes the operation inapplicable.
		return (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
	}

	/**
	 * Retrieve redemption id from discount line void transaction.
	 *
	 * @param argDiscountLine the discount line being voided
	 * @return the award transaction id of the discount line
	 */
	protected String getVoidRedemptionId(IDiscountLineItem argDiscountLine) {
		return argDiscountLine.getAwardTransactionId();
	}
}
