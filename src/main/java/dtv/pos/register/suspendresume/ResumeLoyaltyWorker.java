/*
 * When a suspended retail sale that carries a loyalty card number is resumed, this worker looks
 * the card up again and makes it the loyalty manager's current card. It then rebuilds the
 * entitlement coupon list in transaction scope from the card's deals. A coupon is marked BLOCKED
 * when a voided entitlement price modifier with COUPON_BLOCKED_PROPERTY sits on an active sale
 * line. If the lookup throws a ServiceException, the card object saved on the transaction becomes
 * current instead. In that case every entitlement price modifier on active sale lines is voided,
 * so no entitlement discount stays applied without a fresh lookup.
 */
package dtv.pos.register.suspendresume;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.coupon.CouponAppliedStatus;
import dtv.pos.coupon.CouponResult;
import dtv.pos.coupon.CouponType;
import dtv.pos.customer.loyalty.LoyaltyHelper;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.service.ServiceException;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ResumeLoyaltyWorker extends AbstractWorker {

	private static final Logger _logger = LogManager.getLogger(ResumeLoyaltyWorker.class);
	@Inject
    private LoyaltyHelper _loyaltyHelper;
	@Inject
	private LoyaltyMgr _loyaltyMgr;
	@Inject
	private TransactionScope _transactionScope;
	/**
	 * Held as an Optional, so a missing info tab helper only skips the coupon tab refresh.
	 */
	@Inject
	private Optional<InfoTabHelper> _tabHelper;
	
	/**
	 * @see dtv.pos.framework.worker.IWorker#isApplicable()
	 */
	@Override
	public boolean isApplicable() {
		// The worker runs only when the resumed sale still has a loyalty card number.
		IRetailTransaction trans = (IRetailTransaction)_transactionScope.getTransaction(TransactionType.RETAIL_SALE);
		if(trans.getLoyaltyCard() != null) {
			return true;
		}
		return false;
	}

	/**
	 * @see dtv.pos.framework.worker.AbstractWorker#performWorkImpl()
	 */
	@Override
	protected void performWorkImpl() throws Exception {
		IRetailTransaction trans = (IRetailTransaction)_transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        List<IRetailTransactionLineItem> lineItems = trans.getRetailTransactionLineItems();
		String loyaltyNumber = trans.getLoyaltyCard();
		// The operator's employee id is passed to the card lookup.
		String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
		
		try {
		ICustomerLoyaltyCard card = _loyaltyHelper.lookupCard(loyaltyNumber, null, userId, _stationState.getRetailLocationId());
		// The card becomes current before any coupon work, so it stays set even if the card has no
		// deals.
		_loyaltyMgr.setCurrentCard(card);
		
		// With no deals, the scope's coupon list is neither replaced nor cleared, and the tab is
		// not refreshed.
		if (card.getCustomerDeals() != null && !card.getCustomerDeals().isEmpty()) {
            // Now we have Loyalty card. Populate the Coupon List
            Map<String, CouponResult> couponMap = new HashMap<>();
            for (IAwardAccountCoupon etlCoupon : card.getCustomerDeals()) {
                CouponResult coupon = new CouponResult(etlCoupon.getCouponId(), etlCoupon.getDescription(),
                        CouponType.ENTITLEMENT,
                        etlCoupon.getExpirationDate());
                coupon.setDealId(etlCoupon.getDealId());
                // Coupons are keyed by deal id; if two deals share an id, the later one replaces
                // the earlier.
                couponMap.put(etlCoupon.getDealId(), coupon);
            }
            for (IRetailTransactionLineItem lineItem : lineItems) {
            	if(lineItem instanceof ISaleReturnLineItem){
            		ISaleReturnLineItem saleLine = (ISaleReturnLineItem) lineItem;
					// Return lines and voided lines are skipped; only active sale lines can mark a
					// coupon blocked.
					if (!saleLine.getReturn() && !saleLine.getVoid()) {
						List<IRetailPriceModifier> priceModList = saleLine
								.getRetailPriceModifierByTypeCode(RetailPriceModifierReasonCode.ENTITLEMENT.getName());
						for (IRetailPriceModifier retailMod : priceModList) {
							// Both a voided modifier and the blocked property are needed; a voided
							// modifier without the property leaves the coupon's status unchanged.
							if (retailMod.getVoid() && retailMod.getStringProperty("COUPON_BLOCKED_PROPERTY") != null) {
								// look up the coupon in the coupon list and update status
								CouponResult coupon = couponMap.get(retailMod.getDealId());
								// A modifier whose deal id is not among the card's deals is
								// ignored.
								if (coupon != null) {
									coupon.setAppliedStatus(CouponAppliedStatus.BLOCKED);
								}
							}
						}
					}
            	}
            }
			_transactionScope.setValue(TransactionScopeKeys.ENTITLEMENT_COUPON_LIST, couponMap);
			if (_tabHelper.isPresent()) {
				_tabHelper.get().setTabUpdated("TRANSACTION_COUPONS");
			}
        }
		}catch (ServiceException ex) {

            // Loyalty card lookup failed; proceed to resume the transaction 'as is'
            _logger.debug("ServiceException caught performing loyalty card lookup for card number [" + loyaltyNumber +
                    "]", ex);
            // Without a saved card object, the loyalty manager's current card is left untouched.
            if (trans.getLoyaltyCardObject() != null) {
				_loyaltyMgr.setCurrentCard(trans.getLoyaltyCardObject());
            }
            for (IRetailTransactionLineItem lineItem : lineItems) {
            	if(lineItem instanceof ISaleReturnLineItem){
            		ISaleReturnLineItem saleLine = (ISaleReturnLineItem) lineItem;
					if (!saleLine.getReturn() && !saleLine.getVoid()) {
						List<IRetailPriceModifier> priceModList = saleLine
								.getRetailPriceModifierByTypeCode(RetailPriceModifierReasonCode.ENTITLEMENT.getName());
						for (IRetailPriceModifier retailMod : priceModList) {
							// Both voided and unvoided entitlement modifiers are set void here,
							// with no check of the blocked property.
							retailMod.setVoid(true);
						}
					}
				}
            }
        }
		
	}

}
