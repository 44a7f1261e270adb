package dtv.pos.customer.entitlement;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.loyalty.LoyaltyHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.service.ServiceException;
import dtv.util.CompositeObject;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Voids the award redemptions of entitlement coupons when a transaction is post voided.
 */
public class PostVoidEntitlementCouponsOp extends Operation {

    private static final Logger _logger = LogManager.getLogger(PostVoidEntitlementCouponsOp.class);
    
    @Inject
    private LoyaltyHelper _loyaltyHelper;


    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IRetailTransaction transToVoid = (IRetailTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        ICustomerLoyaltyCard loyaltyCard = transToVoid.getLoyaltyCardObject();
        // If the loyalty card can't be resolved, try to resolve it from the customer party
        PosTransactionId transId = (PosTransactionId) transToVoid.getObjectId();
        // Fallback: the first customer-party card whose number matches case-insensitively. When
        // the card is not found directly, a customer party must be present.
        if (loyaltyCard == null) {
            for (ICustomerLoyaltyCard card : transToVoid.getCustomerParty().getLoyaltyCards()) {
                if (card.getCardNumber().equalsIgnoreCase(transToVoid.getLoyaltyCard())) {
                    loyaltyCard = card;
                    break;
                }
            }
        }
        // Non-null here because isOperationApplicable requires the property.
        List<CompositeObject.TwoPiece<String, String>> transactions = getTransactionIdList(transToVoid.getStringProperty("CUSTOMER_DEAL_AWARD_TRANS_ID"));

        String userId = _stationState.getSystemUser().getOperatorParty()
                .getEmployeeId();
        IReasonCode reason = (IReasonCode)getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        StringBuilder sb = new StringBuilder();

        // For each transaction in the list, we are going to loop them and void
        for (CompositeObject.TwoPiece<String, String> transaction : transactions) {
            try {
                // An entry with no account id uses the primary award account; otherwise the first
                // award account with that id is used. A loyalty card must have been resolved.
                IAwardAccount awardAccount = (transaction.a() == null) ? loyaltyCard.getPrimaryAwardAccount() : loyaltyCard.getAwardAccounts().stream()
                        .filter(a -> a.getAccountId().equals(transaction.a()))
                        .findFirst().orElse(null);
                
                if (awardAccount != null) {
                    awardAccount = _loyaltyHelper.voidAwardRedemption(awardAccount, 
                            transaction.b() /* awardTransId to void */, transId, reason.getReasonCode(),
                            userId, true);
                    // A non-null result marks success; its award transaction id is recorded in
                    // place of the voided one.
                    if (awardAccount != null) {
                        // Void success
                        if (sb.length() > 0) sb.append(";");
                        // Rebuilds the property in the parsed format, e.g. "A1::T9;A2::T10".
                        sb.append(transaction.a() == null ? loyaltyCard.getPrimaryAwardAccount().getAccountId() : transaction.a());
                        sb.append("::");
                        sb.append(awardAccount.getAwardTransactionId());
                    }
                } else {
                    _logger.error("Cannot find Award with id {}", transaction.a());
                }
            } catch (ServiceException ex) {
                _logger.error("Relate Offline/Exception occurred while trying to void the award transaction id: {}", transaction.b());
                // Keep the original entry so it remains recorded for a later void.
                if (sb.length() > 0) sb.append(";");
                if (transaction.a() != null) {
                    sb.append(transaction.a());
                    sb.append("::");
                }
                sb.append(transaction.b());
            }
        }

        // The property is overwritten if any entry was recorded; entries that failed to void keep
        // their original ids.
        if (sb.length() > 0) { // We have at least some awards
            transToVoid.setStringProperty("CUSTOMER_DEAL_AWARD_TRANS_ID", sb.toString());
        }

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        IRetailTransaction transToVoid = (IRetailTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        String awardTransId = transToVoid.getStringProperty("CUSTOMER_DEAL_AWARD_TRANS_ID");
        return awardTransId != null;
    }

    /**
     * Returns the transaction id list to be voided. {@code argFullList} is in the format of
     * {@code accountId1::awardTransId1;accountId2::awardTransId2}
     *
     *
     * @param argFullList
     * @return
     */
    protected List<CompositeObject.TwoPiece<String, String>> getTransactionIdList(String argFullList) {
        List<CompositeObject.TwoPiece<String, String>> res = new ArrayList<>();
        // Example: "A1::T1;T2" gives (A1, T1) and (null, T2). An empty string gives one entry,
        // (null, "").
        String[] dt = argFullList.split(";");
        for (int i = 0; i < dt.length; i++) {
            String trans = dt[i];
            int pos = trans.indexOf("::");
            if (pos == -1) {
                res.add(CompositeObject.make(null, trans));
            } else {
                // Only the first "::" splits; anything after it stays in the award transaction id.
                res.add(CompositeObject.make(trans.substring(0, pos),
                        trans.substring(pos + 2)));
            }
        }
        return res;
    }
}
