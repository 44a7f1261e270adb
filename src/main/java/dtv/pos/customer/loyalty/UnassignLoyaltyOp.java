/*
 * Reverses the loyalty effect of a loyalty line item on the current sale, choosing the path by the
 * item's non-physical subtype. For a card purchase, the card number saved on the line is
 * unassigned from the transaction's customer through LoyaltyHelper. The card is then dropped from
 * the customer's card list, and also from LoyaltyMgr and the transaction if it is the current
 * card. For a renewal, the current card's expiration date is pulled back by the configured renew
 * days, first on the service and then locally. isOperationApplicable limits the op to non-physical
 * loyalty items when card selling is enabled.
 */
package dtv.pos.customer.loyalty;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.service.ServiceException;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Unassigns a loyalty offer or loyalty card purchased during a transaction.
 */
public class UnassignLoyaltyOp extends Operation {
    private static final Logger _logger = LogManager.getLogger(UnassignLoyaltyOp.class);

    @Inject
    private LoyaltyHelper _loyaltyHelper;

    @Inject
    private LoyaltyMgr _loyaltyMgr;

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Unassigns a loyalty offer or loyalty card that was purchased during a
     * transaction.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IItem item = saleLine.getItem();

        // The cast relies on isOperationApplicable having confirmed that the line's item is
        // non-physical.
        INonPhysicalItem loyaltyItem = (INonPhysicalItem) item;
        if (NonPhysicalItemSubType.LOYALTY_PURCHASE.matches(loyaltyItem.getNonPhysicalItemSubtype())) {
            // The purchased card's number is read from a string property on the sale line, not
            // from LoyaltyMgr.
            String cardNumber = saleLine.getStringProperty("LOYALTY_CARD_NUMBER");
            IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
            try {
                _loyaltyHelper.unassignCard(cardNumber, trans.getCustomerParty(), userId);
                removeCardFromCustomer(cardNumber);
            } catch (ServiceException ex) {
                // The card is removed from the customer locally even if the service call failed.
                removeCardFromCustomer(cardNumber);
                _logger.error("Relate Offline/Exception occurred while trying to disassociate customer from the loyalty card : " + cardNumber);
            }
        } else if (NonPhysicalItemSubType.LOYALTY_RENEWAL.matches(loyaltyItem.getNonPhysicalItemSubtype())) {
            // reduce expiration date for the loyalty card by the renew days
            ICustomerLoyaltyCard card = _loyaltyMgr.getCurrentCard();
            // Negating the renew days subtracts them: with 30 renew days, the expiration date
            // moves 30 days earlier.
            Date expDate = DateUtils.dateAdd(CalendarField.DAY,
                    -_sysConfig.getCardExpirationDateRenewDays(), card.getExpirationDate());
            try {
                _loyaltyHelper.extendCardExpirationDate(card.getCardNumber(), expDate, userId);
                // The local card is changed only after the service call returns; if the call
                // throws, the card keeps its old date and only an error is logged.
                card.setExpirationDate(expDate);
            } catch (ServiceException ex) {
                _logger.error("Exception occurred while trying to cancel the loyalty renewal purchase of card : " + card.getCardNumber());
            }
        }

        // Every path completes normally, including service failures and subtypes other than
        // purchase and renewal.
        return HELPER.completeResponse();
    }

    /**
     * This operation is only applicable if selling loyalty cards is enabled and
     * the currently selected line item is a non-physical loyalty card item.
     *
     * @see dtv.pos.framework.op.Operation#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // This check runs before the cast below, so other item types make the op inapplicable
        // instead of failing.
        if (!(saleLine.getItem() instanceof INonPhysicalItem)) {
            return false;
        }
        INonPhysicalItem nonPhysItem = (INonPhysicalItem) saleLine.getItem();
        return _sysConfig.isSellLoyaltyCardEnabled() &&
                "LOYALTY_CARD".matches(nonPhysItem.getNonPhysicalItemTypeCode());
    }

    /**
     * Remove the specified card from the transaction and from the customer.
     *
     * @param argCardNumber The card number.
     */
    protected void removeCardFromCustomer(String argCardNumber) {
        ICustomerLoyaltyCard currCard = _loyaltyMgr.getCurrentCard();
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // The current card is matched by exact card number, while the customer's list below is
        // matched ignoring case.
        if (currCard != null && Objects.equals(currCard.getCardNumber(), argCardNumber)) {
            _loyaltyMgr.setCurrentCard(null);
            // Clearing both the manager's current card and the transaction's card keeps the two in
            // step.
            trans.setLoyaltyCard(null);
        }

        List<ICustomerLoyaltyCard> cards = trans.getCustomerParty().getLoyaltyCards();
        ICustomerLoyaltyCard c = null;
        // Stops at the first card whose number matches, so any later duplicates stay in the list.
        for (ICustomerLoyaltyCard card : cards) {
            if (card.getCardNumber().equalsIgnoreCase(argCardNumber)) {
                c = card;
                break;
            }
        }
        cards.remove(c);
    }
}
