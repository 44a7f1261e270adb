/*
 * Voids the award discounts on the current retail sale and reverses the matching award
 * redemptions. A discount counts when its price modifier is not voided, is a transaction discount,
 * and has the discount code "AWARD_DISCOUNT". isOperationApplicable checks only the current sale
 * line, but handleInitialState scans every line of the transaction. For each match it voids the
 * modifier. If the linked discount line has an award transaction id, it also voids that redemption
 * on the loyalty card's primary award account and then voids the discount line. After that it
 * defers to the inherited prompt handling, and any response completes the operation.
 */
package dtv.pos.customer.award;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.loyalty.LoyaltyHelper;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnType;
import dtv.service.ServiceException;
import dtv.util.StringUtils;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Checks the items of the transaction for discounts that are associated with the Award Discount. If found, the Award
 * Discount will be voided, and if an award transaction is attached to the voided discount, the award redemption will
 * be voided.
 */
public class AutoVoidAwardDiscountsOp extends AbstractPromptOp {

    /**
     * Used only to report a redemption that could not be voided.
     */
    private static final Logger _logger = LogManager.getLogger(AutoVoidAwardDiscountsOp.class);
    @Inject
    private LoyaltyHelper _loyaltyHelper;

    public String getDefaultPromptKey() {
        return "DISCOUNT_AUTO_REMOVE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Verified returns are excluded before any modifier is inspected.
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // Verified returns are not handled by this operation
        if (ReturnType.VERIFIED.matches(lineItem.getReturnTypeCode())) {
            return false;
        }

        List<IRetailPriceModifier> modifiers = lineItem.getRetailPriceModifiers();
        for (IRetailPriceModifier modifier : modifiers) {
            // Uses the same three tests as the voiding loop, so the operation runs only when at
            // least one award discount on this line would actually be voided.
            RetailPriceModifierReasonCode reason = RetailPriceModifierReasonCode
                    .forName(modifier.getRetailPriceModifierReasonCode());
            if (!modifier.getVoid() && reason.equals(RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT) && "AWARD_DISCOUNT".equals(modifier.getDiscountCode())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        IRetailTransaction transaction = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);
        List<ISaleReturnLineItem> lineItems = transaction.getLineItems(ISaleReturnLineItem.class);
        // May be null here; the card is then looked up once on the first redemption that needs it
        // and reused for the rest of the loop.
        ICustomerLoyaltyCard loyaltyCard = transaction.getLoyaltyCardObject();
        String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        for (ISaleReturnLineItem item : lineItems) {
            List<IRetailPriceModifier> priceModifiers = item
                    .getRetailPriceModifierByTypeCode(RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT.getName());
            for (IRetailPriceModifier mod : priceModifiers) {
                if (!mod.getVoid() && "AWARD_DISCOUNT".equals(mod.getDiscountCode())) {
                    // The modifier is voided before the redemption is attempted, so it stays
                    // voided even if the service call below fails.
                    mod.setVoid(true);
                    IDiscountLineItem discount = mod.getDiscountLineItem();
                    // Only unvoided discount lines that carry an award transaction id have a
                    // redemption to reverse; the others only lose their modifier.
                    if (!discount.getVoid() && !StringUtils.isEmpty(discount.getAwardTransactionId())) {
                        try {
                            if (loyaltyCard == null) {
                                loyaltyCard = _loyaltyHelper.lookupCard(transaction.getLoyaltyCard(), null, userId,
                                        _stationState.getRetailLocationId());
                            }
                            IAwardAccount awardAccount = loyaltyCard.getPrimaryAwardAccount();
                            String redemptionId = discount.getAwardTransactionId();
                            IPosTransaction trans = _transactionScope.getTransaction();
                            // Passes null to the void call when no transaction is in scope.
                            PosTransactionId posTransId = trans != null ? (PosTransactionId) trans.getObjectId() : null;
                            IAwardAccount resultAccount = _loyaltyHelper.voidAwardRedemption(awardAccount, redemptionId,
                                    posTransId, discount.getVoidLineItemReasonCode(), _stationState
                                            .getSystemUser().getOperatorParty().getEmployeeId(), false);
                            // The discount line now holds the id returned by the void call in
                            // place of the redemption id, and it is voided only after that call
                            // succeeds.
                            discount.setAwardTransactionId(resultAccount.getAwardTransactionId());

                            discount.setVoid(true);
                        } catch (ServiceException ex) {
                            _logger.error("Redeemed awards were found on the transaction, but the "
                                    + "award account to which they belong was not found.  "
                                    + "Therefore, the award redemption(s) were not voided."
                                    + "The award transaction id that should have been voided is: "
                                    + discount.getAwardTransactionId());
                        }
                    }
                }
            }
        }
        return super.handleInitialState(argEvent);
    }
}
