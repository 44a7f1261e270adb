/*
 * Reverses loyalty card sales and renewals recorded on the current retail transaction.
 * handleOpExec walks the transaction's item lines and picks active lines whose item is a
 * non-physical loyalty card item. For a purchase line it unassigns the card from the transaction's
 * customer through LoyaltyHelper and drops the card from that customer's card list. For a renewal
 * line it moves the card's expiration date back by the configured renewal days. The operation
 * applies only when a retail sale transaction is in scope and selling loyalty cards is enabled,
 * and the ShowLoyaltyNotification parameter decides whether a purchase reversal ends with a
 * prompt.
 */
package dtv.pos.customer.loyalty;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.LineItemType;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.service.ServiceException;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class VoidLoyaltyPurchaseFromTransactionOp extends Operation {
    private static final Logger _logger = LogManager.getLogger(VoidLoyaltyPurchaseFromTransactionOp.class);

    /**
     * Prompt keys are read only through getPurchasePrompt and getRenewalPrompt, so a subclass can
     * override those getters to use other keys.
     */
    private String PURCHASE_PROMPT = "NOTIFY_CUSTOMER_LOYALTY_PURCHASE";
    private String RENEWAL_PROMPT = "NOTIFY_CUSTOMER_LOYALTY_RENEWAL";

    /**
     * Stays false unless setParameter receives ShowLoyaltyNotification, and it gates only the
     * purchase prompt because the renewal branch sets its prompt unconditionally.
     */
    private boolean _showPrompt = false;

    @Inject
    private LoyaltyHelper _loyaltyHelper;

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The signed-in operator's employee id is passed to each LoyaltyHelper call made in the
        // loop.
        String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        // Starts as a plain completion, and each reversed line that sets a prompt overwrites it,
        // so when several cards are reversed only the last prompt is returned.
        IOpResponse response = HELPER.completeResponse();

        IRetailTransaction transaction = getTransaction();

        List<ISaleReturnLineItem> saleLineItems = transaction.
            getLineItemsByTypeCode(LineItemType.ITEM.getName(), ISaleReturnLineItem.class);

        for (ISaleReturnLineItem saleLine : saleLineItems) {
            // Voided lines are skipped, and an item that is not an INonPhysicalItem can never be a
            // loyalty card line here.
            if (saleLine.getItem() instanceof INonPhysicalItem && !saleLine.getVoid()) {
                INonPhysicalItem model = (INonPhysicalItem)saleLine.getItem();
                if (NonPhysicalItemType.LOYALTY_CARD.matches(model.getNonPhysicalItemTypeCode())) {
                    // The card number is read from the line's LOYALTY_CARD_NUMBER property and is
                    // used by both branches.
                    String cardNumber = saleLine.getStringProperty("LOYALTY_CARD_NUMBER");

                    if (NonPhysicalItemSubType.LOYALTY_PURCHASE.matches(model.getNonPhysicalItemSubtype())) {
                        try {
                            // The card is unassigned from the customer attached to the
                            // transaction, not from a customer looked up by card number.
                            _loyaltyHelper.unassignCard(cardNumber, transaction.getCustomerParty(), userId);

                            removeCardFromCustomer(transaction, cardNumber);

                            if (isShowPrompt()) {
                                response = HELPER.getCompletePromptResponse(getPurchasePrompt(),
                                        new IFormattable[]{_formattables.getLiteral(cardNumber)});
                            }
                        } catch (ServiceException ex) {
                            // The card is still removed from the customer's local card list when
                            // the service call fails, so the transaction's customer no longer
                            // shows it; the error is logged and the loop goes on to the next line.
                            removeCardFromCustomer(transaction, cardNumber);

                            _logger.error("Relate Offline/Exception occurred while trying to "
                                + "disassociate customer from the loyalty card : " + cardNumber);
                        }
                    } else if (NonPhysicalItemSubType.forName(model.getNonPhysicalItemSubtype()) ==
                        NonPhysicalItemSubType.LOYALTY_RENEWAL) {
                        // For example, with 365 configured renewal days, expDate becomes exactly
                        // 365 days before the expiry date stored on the line in LOYALTY_EXP_DATE.
                        Date cardExpDate = saleLine.getDateProperty("LOYALTY_EXP_DATE");

                        // roll the expiration date back by the renewal period
                        Date expDate = DateUtils.dateAdd(CalendarField.DAY,
                            -_sysConfig.getCardExpirationDateRenewDays().intValue(), cardExpDate);
                        try {
                            // On failure only an error is logged, and response keeps whatever
                            // value it had before this line.
                            _loyaltyHelper.extendCardExpirationDate(cardNumber, expDate, userId);

                            response = HELPER.getCompletePromptResponse(getRenewalPrompt(),
                                new IFormattable[]{_formattables.getLiteral(cardNumber)});
                        } catch (ServiceException ex) {
                            _logger.error("Exception occurred while trying to cancel the "
                                + "loyalty renewal purchase of card : " + cardNumber);
                        }
                    }
                }
            }
        }
        return response;
    }

    @Override
    public boolean isOperationApplicable() {
        IRetailTransaction transaction = getTransaction();

        // Both a retail sale transaction in scope and the sell-loyalty-card setting are required,
        // and handleOpExec relies on the transaction being present.
        return transaction != null && _sysConfig.isSellLoyaltyCardEnabled();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched ignoring case, and every other parameter is forwarded to
        // the superclass.
        if ("ShowLoyaltyNotification".equalsIgnoreCase(argName)) {
            _showPrompt = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected String getPurchasePrompt() {
        return PURCHASE_PROMPT;
    }

    protected String getRenewalPrompt() {
        return RENEWAL_PROMPT;
    }

    protected IRetailTransaction getTransaction() {
        // Returns whatever transaction is held under RETAIL_SALE, which can be null;
        // isOperationApplicable checks for that.
        return (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
    }

    protected boolean isShowPrompt() {
        return _showPrompt;
    }

    protected void removeCardFromCustomer(IRetailTransaction argTransaction, String argCardNumber) {
        // Card numbers are compared ignoring case, and only the first matching card is removed
        // from the list returned by getLoyaltyCards.
        List<ICustomerLoyaltyCard> cards = argTransaction.getCustomerParty().getLoyaltyCards();
        ICustomerLoyaltyCard c = null;
        for (ICustomerLoyaltyCard card : cards) {
            if (card.getCardNumber().equalsIgnoreCase(argCardNumber)) {
                c = card;
                break;
            }
        }
        cards.remove(c);
    }
}
