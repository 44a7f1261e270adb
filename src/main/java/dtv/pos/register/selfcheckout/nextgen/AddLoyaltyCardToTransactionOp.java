/*
 * Makes one of the selected customer's loyalty cards the loyalty manager's current card. The card
 * is chosen by the search type and data held in scope. A LoyaltyNumber search takes the first card
 * whose number matches the data, ignoring case, and any other type takes the customer's first
 * card. When the chosen card has customer deals, its entitlement coupons are stored in the
 * transaction scope. isOperationApplicable limits the operation to a selected customer who has
 * cards and a retail sale that has no loyalty card yet.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.entitlement.EntitlementsHelper;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

public class AddLoyaltyCardToTransactionOp extends Operation {

    @Inject
    private LoyaltyMgr _loyaltyMgr;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        String type = (String) getScopedValue(ValueKeys.LOYALTY_CARD_SEARCH_TYPE);
        String data = (String) getScopedValue(ValueKeys.LOYALTY_CARD_SEARCH_DATA);
        IParty party = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        ICustomerLoyaltyCard card = null;
        if ("LoyaltyNumber".equalsIgnoreCase(type)) {
            // If no card number matches, card stays null and the operation ends with a silent
            // error instead of completing.
            card = party.getLoyaltyCards().stream()
                              .filter(c -> c.getCardNumber().equalsIgnoreCase(data))
                              .findFirst().orElse(null);
        } else {
            // Which card counts as first depends on the order of the list the party returns.
            card = party.getLoyaltyCards().stream().findFirst().orElse(null);
        }

        if (card != null) {
            _loyaltyMgr.setCurrentCard(card);
            if (!card.getCustomerDeals().isEmpty()) {
                _transactionScope.setValue(TransactionScopeKeys.ENTITLEMENT_COUPON_LIST,
                                           EntitlementsHelper.getEntitlementCoupons(card));
            }
            return HELPER.completeResponse();
        } else {
            return HELPER.silentErrorResponse();
        }
    }

    @Override
    public boolean isOperationApplicable() {
        boolean applicable = true;
        IParty party = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        // A null customer or one with no cards makes the operation not applicable.
        if ((party != null) && !party.getLoyaltyCards().isEmpty()) {
            IRetailTransaction trans = (IRetailTransaction)
                _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
            // With no retail sale in scope the operation stays applicable, while a card already on
            // the sale blocks adding a second one.
            if ((trans != null) && (trans.getLoyaltyCardObject() != null)) {
                applicable = false;
            }
        } else {
            applicable = false;
        }

        return applicable;
    }
}
