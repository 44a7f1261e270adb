package dtv.pos.customer.loyalty;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.entitlement.EntitlementsHelper;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/**
 * Prompt the cashier for a loyalty card of the selected customer.
 */
public class PromptLoyaltyCardOp extends AbstractListPromptOp implements
        IReversibleOp {

    @Inject
    private LoyaltyMgr _loyaltyMgr;
    @Inject
    private InfoTabHelper _tabHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_LOYALTY_CARD";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Assumes a customer is selected; isOperationApplicable returns false when there is none.
        IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);

        /*
         * Mark the customer as having been prompted for loyalty.
         */
        customer.setPromptedForLoyalty(true);

        // The customer is flagged before the list prompt is shown, so the flag stays set even if
        // no card is chosen.
        return super.handleOpExec(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Reversal clears only the current card; the card number written to the transaction is
        // left as is.
        _loyaltyMgr.setCurrentCard(null);
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The list entries come from getPromptList, so the selected data is always one of the
        // customer's loyalty cards.
        ICustomerLoyaltyCard selectedCard = (ICustomerLoyaltyCard) argEvent
                .getData();
        _loyaltyMgr.setCurrentCard(selectedCard);

        IRetailTransaction trans = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);
        // The transaction keeps only the card number.
        if (trans != null) {
            trans.setLoyaltyCard(selectedCard.getCardNumber());
        }

        /*
         * If the selected loyalty card has coupons on it, set the entitlement
         * coupon list in the transaction scope and mark the transaction
         * coupons tab as updated.
         */
        if (selectedCard.getCustomerDeals() != null
                && !selectedCard.getCustomerDeals().isEmpty()) {
            // When the card has no deals, any coupon list already in transaction scope is left
            // unchanged.
            _transactionScope
                    .setValue(
                            TransactionScopeKeys.ENTITLEMENT_COUPON_LIST,
                            EntitlementsHelper
                                    .getEntitlementCoupons(selectedCard));
            _tabHelper.setTabUpdated("TRANSACTION_COUPONS");
        }

        return HELPER.completeResponse();
    }

    /**
     * This operation is only applicable if the current customer has loyalty
     * cards and there is no loyalty card currently on the current transaction.
     * {@inheritDoc}
     *
     * @see dtv.pos.framework.op.Operation#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        boolean applicable = true;
        IParty party = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        // A null party is checked first, so getLoyaltyCards is never called on null.
        if ((party == null) || party.getLoyaltyCards().isEmpty()) {
            applicable = false;
        } else {
            IRetailTransaction trans = (IRetailTransaction) _transactionScope
                    .getTransaction(TransactionType.RETAIL_SALE);
            // With no retail sale in progress the op stays applicable as long as the customer has
            // cards.
            if (trans != null) {
                if (trans.getLoyaltyCardObject() != null) {
                    applicable = false;
                }
            }
        }

        return applicable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getEmptyListPromptKey() {
        // A null key with a completed response means an empty card list ends the op without a
        // message.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        return customer.getLoyaltyCards().toArray();
    }

    /**
     * Return false, so that a single loyalty card is not shown as a list.
     *
     * @return false always
     */
    @Override
    protected boolean showListIfOne() {
        return false;
    }
}
