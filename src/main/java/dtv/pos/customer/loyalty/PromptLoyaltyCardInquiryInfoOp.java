/*
 * Prompts for a loyalty card number, either keyed or swiped, and looks the card up for a balance
 * inquiry. handlePromptEvent runs first: it turns the event into a plain card number and stores it
 * in scope under ENTERED_LOYALTY_NUMBER. handlePromptResponse reads the number back from there and
 * passes it, with the operator's employee id and the store id, to LoyaltyHelper.lookupCard. On
 * success it stores the card under CURRENT_LOYALTY_CARD for later ops. Each card-specific lookup
 * failure becomes an error response built by makeErrorResponse, whose translated message carries
 * the entered number.
 */
package dtv.pos.customer.loyalty;

import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.hardware.events.ICustomerCardEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.service.ServiceException;
import dtv.util.crypto.EncString;
import dtv.xst.crm.exceptions.CardExpiredException;
import dtv.xst.crm.exceptions.CardInactiveException;
import dtv.xst.crm.exceptions.CardNumberInvalidException;
import dtv.xst.crm.exceptions.NoActiveAccountsException;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation to prompt the cashier for a loyalty card number that the customer
 * would like to pull up info on.
 */
public class PromptLoyaltyCardInquiryInfoOp extends AbstractPromptOp implements
        IXstEventObserver {

    private static final Logger _logger = LogManager
            .getLogger(PromptLoyaltyCardInquiryInfoOp.class);

    /**
     * Injected helper that performs the card lookup; this op does no lookup itself.
     */
    @Inject
    private LoyaltyHelper _loyaltyHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "ENTER_LOYALTY_CARD_NUMBER_FOR_BALANCE";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IXstEventType[] getObservedEvents() {
        // Only customer-card input events are observed, so a card swipe can answer the prompt as
        // well as keyed entry.
        return new IXstEventType[] { InputType.INPUT_CUSTOMER_CARD };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Stays the completion response unless one of the card-specific exceptions below replaces
        // it.
        IOpResponse response = HELPER.completeResponse();
        String loyaltyCardNumber = (String) getScopedValue(ValueKeys.ENTERED_LOYALTY_NUMBER);
        // The operator's employee id is sent with the lookup request.
        String userId = _stationState.getSystemUser().getOperatorParty()
                .getEmployeeId();

        try {
            /*
             * Fetch the loyalty card.
             */
            ICustomerLoyaltyCard loyaltyCard = _loyaltyHelper.lookupCard(
                    loyaltyCardNumber, null, userId,
                    _stationState.getRetailLocationId());

            /*
             * Put the loyalty card on scope for the balance prompt to use.
             */
            setScopedValue(ValueKeys.CURRENT_LOYALTY_CARD, loyaltyCard);
        } catch (NoRecordsFoundException ex) {
            _logger.debug("The loyalty card matching card number ["
                    + loyaltyCardNumber + "] was not found");

            // The not-found and invalid-number cases share this message key, so the cashier sees
            // the same text for both.
            response = makeErrorResponse("_loyaltyCardNonExistentCardMsg",
                    loyaltyCardNumber);
        } catch (CardNumberInvalidException ex) {
            _logger.debug("Loyalty card number [" + loyaltyCardNumber
                    + "] is invalid.");

            response = makeErrorResponse("_loyaltyCardNonExistentCardMsg",
                    loyaltyCardNumber);
        } catch (CardExpiredException ex) {
            _logger.debug("Loyalty card number [" + loyaltyCardNumber
                    + "] is expired.");

            response = makeErrorResponse("_loyaltyCardExpired",
                    loyaltyCardNumber);
        } catch (NoActiveAccountsException ex) {
            _logger.debug("There are no active accounts on loyalty card ["
                    + loyaltyCardNumber + "]");

            response = makeErrorResponse("_loyaltyCardNoAccountsActive",
                    loyaltyCardNumber);
        } catch (CardInactiveException ex) {
            _logger.debug("The loyalty card matching card number ["
                    + loyaltyCardNumber + "] is inactive");

            response = makeErrorResponse("_loyaltyCardInactive",
                    loyaltyCardNumber);
        } catch (ServiceException ex) {
            _logger.debug("Service is unavailable");

            // Returns at once without the card-number argument, because the simple message takes
            // no parameters.
            return HELPER.getErrorResponse(_formattables
                    .getSimpleFormattable("_serviceUnavailableMsg"));
        }

        return response;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // A swiped card carries its account number in encrypted form, so
        // EncString.getSensitiveData yields the plain number; any other event supplies its typed
        // text through getStringData.
        String loyaltyCardNumber = (argEvent instanceof ICustomerCardEvent) ? EncString
                .getSensitiveData(((ICustomerCardEvent) argEvent)
                        .getAccountNumber()) : argEvent.getStringData();

        // The number must be stored before handing on, because handlePromptResponse reads it only
        // from this scope key.
        setScopedValue(ValueKeys.ENTERED_LOYALTY_NUMBER, loyaltyCardNumber);
        return super.handlePromptEvent(argEvent);
    }

    /**
     * Creates a new error response with the indicated error message key.
     *
     * @param argMsgKey - the error message key.
     * @param argCardNumber - the card number.
     * @return - the error response.
     */
    protected IOpResponse makeErrorResponse(String argMsgKey,
            String argCardNumber) {
        // The card number is wrapped as a literal so it is shown as entered rather than
        // translated; it fills the message's single argument slot.
        IFormattable cardNumberArg = _formattables.getLiteral(argCardNumber);
        return HELPER
                .getErrorResponse(_formattables.getTranslatable(argMsgKey,
                        new IFormattable[] { cardNumberArg }));
    }
}
