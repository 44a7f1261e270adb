/*
 * Offers to extend the current loyalty card's expiration when it falls within the configured
 * notice threshold of the transaction date. isOperationApplicable compares the day difference
 * between the expiration date and the transaction date with that threshold, and getPromptArgs
 * shows the card number and the day count. On confirmation, handlePromptResponse moves the
 * expiration forward by the configured renew days, records it through LoyaltyHelper, and updates
 * the card held by LoyaltyMgr. Each failure becomes an error prompt carrying a translated message
 * with the card number.
 */
package dtv.pos.customer.loyalty;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.crm.exceptions.CardExpDateErrorException;
import dtv.xst.crm.exceptions.CardExpiryTypeFixedException;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.Date;

import javax.inject.Inject;

public class PromptLoyaltyCardExpirationThresholdOp
    extends AbstractPromptOp {

    /**
     * The success prompt receives the card number and the new expiration date formatted as a
     * medium date.
     */
    private String SUCCESS_PROMPT = "LOYALTY_CARD_EXTENSION_SUCCESSFUL";
    /**
     * The error prompt receives a single argument: a translated message that itself embeds the
     * card number.
     */
    private String ERROR_PROMPT = "ERROR_WITH_INFO";

    @Inject
    private LoyaltyHelper _loyaltyHelper;
    @Inject
    private LoyaltyMgr _loyaltyMgr;
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    public String getDefaultPromptKey() {
        return "LOYALTY_CARD_EXP_THRESHOLD";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        ICustomerLoyaltyCard card = _loyaltyMgr.getCurrentCard();
        IOpResponse response = makeErrorResponse("_loyaltyCardGeneralError", card.getCardNumber());

        // The new date counts from the card's existing expiration, not from today. With 365 renew
        // days and an expiration of the 10th, the result is 365 days after the 10th.
        Date expDate = DateUtils.dateAdd(CalendarField.DAY, _sysConfig.getCardExpirationDateRenewDays().intValue(), card.getExpirationDate());

        try {
            _loyaltyHelper.extendCardExpirationDate(card.getCardNumber(), expDate, userId);
            setScopedValue(ValueKeys.LOYALTY_ITEM_TYPE, NonPhysicalItemSubType.LOYALTY_RENEWAL);
            // The local card and LoyaltyMgr are updated only after extendCardExpirationDate
            // returns without throwing, so any failure leaves the old date in place.
            card.setExpirationDate(expDate);
            _loyaltyMgr.setCurrentCard(card);

            IFormattable cardNumberArg = _formattables.getLiteral(card.getCardNumber());
            IFormattable expDateArg = _formattables.getSimpleFormattable(expDate, FormatterType.DATE_MEDIUM);
            response = HELPER.getCompletePromptResponse(SUCCESS_PROMPT, new IFormattable[] { cardNumberArg,
                    expDateArg });
        } catch (CardExpiryTypeFixedException ex) {
            response = makeErrorResponse("_loyaltyCardExpirationTypeFixed", card.getCardNumber());
        } catch (CardExpDateErrorException ex2) {
            response = makeErrorResponse("_loyaltyCardExpirationDateError", card.getCardNumber());
        } catch (Exception ex3) {
            response = makeErrorResponse("_loyaltyCardGeneralError", card.getCardNumber());
        }

        return response;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        boolean applicable = true;
        ICustomerLoyaltyCard card = _loyaltyMgr.getCurrentCard();

        if (card != null && card.getExpirationDate() != null) {
            // Not applicable once the day difference exceeds the threshold. With a threshold of
            // 30, a difference of 31 hides the op and a difference of 30 keeps it.
            if (ConfigurationMgr.getCardExpirationNoticeThreshold() < DateUtils.dateDiff(CalendarField.DAY,  card.getExpirationDate(), _transDateProvider.getDate())) {
                applicable = false;
            }
        } else {
            // No current card, or a card with no expiration date, also makes the op inapplicable.
            applicable = false;
        }
        return applicable;
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {

        IRetailTransaction trans = _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // The prompt arguments come from the retail sale transaction's loyalty card object, not
        // from LoyaltyMgr.
        ICustomerLoyaltyCard card = trans.getLoyaltyCardObject();

        IFormattable cardNumber = _formattables.getLiteral(card.getCardNumber());

        long expDays = DateUtils.dateDiff(CalendarField.DAY, card.getExpirationDate(), _transDateProvider.getDate());
        IFormattable expDaysFormatted = _formattables.getSimpleFormattable(expDays, FormatterType.INTEGER);

        return new IFormattable[] { cardNumber, expDaysFormatted };
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {

        // NO completes the op without extending. Every other action returns null here rather than
        // going to the base handler.
        if (XstDataActionKey.NO.equals(argAction.getActionKey())) {
            return HELPER.completeResponse();
        }

        return null;
    }

    /**
     * Create a completed response by passing the message key and the card number to the prompt for
     * format.
     * 
     * @param argMsgKey
     *            Message key.
     * @param argCardNumber
     *            Loyalty card number.
     * @return An operation response.
     */
    protected IOpResponse makeErrorResponse(String argMsgKey, String argCardNumber) {

        // The card number becomes a literal inside the translated message, and that message is the
        // only argument of ERROR_PROMPT.
        IFormattable cardNumberArg = _formattables.getLiteral(argCardNumber);
        return HELPER.getCompletePromptResponse(ERROR_PROMPT, new IFormattable[] { _formattables.getTranslatable(
                argMsgKey, new IFormattable[] { cardNumberArg }) });
    }
}
