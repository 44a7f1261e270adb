/*
 * Prompts the customer to scan a card and turns the scan into a selected customer.
 * handlePromptEvent stores the scanned number in scope: under the customer id key for a
 * CustomerCardEvent, otherwise under the loyalty number key for an ICustomerCardEvent.
 * handlePromptResponse then searches customers by an id. For a loyalty scan it first looks up the
 * card and makes it LoyaltyMgr's current card. It places the first match in SELECTED_CUSTOMER.
 * Lookup failures switch the op to an error prompt with a translated message. ACCEPT ends the
 * current chain, and reversing the op clears the current loyalty card.
 */
package dtv.pos.register.selfcheckout;

import dtv.data2.access.IQueryResultList;
import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.hardware.events.CustomerCardEvent;
import dtv.hardware.events.ICustomerCardEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerHelper;
import dtv.pos.customer.loyalty.LoyaltyHelper;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.service.ServiceException;
import dtv.util.IKeyedValue;
import dtv.util.KeyValuePair;
import dtv.util.crypto.EncString;
import dtv.xst.crm.cust.ICustomerQueryResult;
import dtv.xst.crm.exceptions.CardExpiredException;
import dtv.xst.crm.exceptions.CardInactiveException;
import dtv.xst.crm.exceptions.CardNumberInvalidException;
import dtv.xst.crm.exceptions.NoActiveAccountsException;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An operation that will prompt customers to scan a loyalty card.
 *
 */
public class PromptForLoyaltyCardScanOp extends AbstractPromptOp implements IXstEventObserver,
        IReversibleOp {
    /**
     * Logger for this class
     */
    private static final Logger _logger = LogManager.getLogger(PromptForLoyaltyCardScanOp.class);

    @Inject
    private LoyaltyHelper _loyaltyHelper;
    
    @Inject
    private LoyaltyMgr _loyaltyMgr;

    @Inject
    private CustomerHelper _customerHelper;

    @Override
    public String getDefaultPromptKey() {
        return "LOYALTY_SCAN_PROMPT";
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        // Registers interest in customer-card input only.
        return new IXstEventType[] {InputType.INPUT_CUSTOMER_CARD};
    }


    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Reversal only clears the loyalty manager's current card. It does not touch the scoped
        // values set in handlePromptResponse.
        _loyaltyMgr.setCurrentCard(null);
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Starts as a plain completion, and only the error paths below replace it. So an empty
        // search after a loyalty scan still completes, just without selecting a customer.
        IOpResponse response = HELPER.completeResponse();
        String loyaltyCardNumber =
                (String) getScopedValue(ValueKeys.ENTERED_LOYALTY_NUMBER);
        String userId =
                _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        String idField = null;
        String id = null;
        String cardNumber = null;
        // cardNumber is used only in messages and log lines. The search itself uses the event's
        // account number or the looked-up card's number.
        if (argEvent instanceof CustomerCardEvent) {
            cardNumber = (String) getScopedValue(ValueKeys.ENTERED_CUSTOMER_ID);          
        } else if (argEvent instanceof ICustomerCardEvent) {
            cardNumber = (String) getScopedValue(ValueKeys.ENTERED_LOYALTY_NUMBER);
        }
        try {
            if (argEvent instanceof CustomerCardEvent) {
                CustomerCardEvent event = (CustomerCardEvent)argEvent;
                idField = "customerId";
                // For a customer card, the account number is the search value under customerId,
                // and no loyalty lookup takes place.
                id = EncString.getSensitiveData(event.getAccountNumber());
            } else if (argEvent instanceof ICustomerCardEvent) {
                // The card exceptions caught below arise within this try block. The card is stored
                // in scope and in LoyaltyMgr only if lookupCard returns without throwing.
                ICustomerLoyaltyCard loyaltyCard = _loyaltyHelper.lookupCard(loyaltyCardNumber, null, userId,
                        _stationState.getRetailLocationId());
                setScopedValue(ValueKeys.CURRENT_LOYALTY_CARD, loyaltyCard);
                _loyaltyMgr.setCurrentCard(loyaltyCard);
                idField = "loyaltyNumber";
                id = EncString.getSensitiveData(loyaltyCard.getCardNumber());
            }
            // Capacity one, because the search uses a single key-value criterion.
            Collection<IKeyedValue<String, ?>> customerSearch = new ArrayList<>(1);
            customerSearch.add(new KeyValuePair<String, CharSequence>(idField, id));
            IQueryResultList<ICustomerQueryResult> customerSearchResult = _customerHelper.searchForCustomers(customerSearch);
            // An empty result is an error only for a CustomerCardEvent. A loyalty scan with no
            // matching customer keeps the completion response.
            if (customerSearchResult.isEmpty() && argEvent instanceof CustomerCardEvent) {
                response =
                            createLoyaltyErrorResponse("_cardNonExistentCardMsg", cardNumber);

            }
            // Only the first result is used. Its id is resolved to a full party for the current
            // retail location and operator.
            if (customerSearchResult != null && customerSearchResult.size() > 0) {
                setScopedValue(ValueKeys.SELECTED_CUSTOMER, _customerHelper.searchPartyById(customerSearchResult.get(0)
                        .getId().longValue(), _stationState.getRetailLocationId(), userId));
            }

        } catch (NoRecordsFoundException ex) {
            _logger
                    .debug("The card matching card number [" + cardNumber + "] was not found");
            response =
                    createLoyaltyErrorResponse("_cardNonExistentCardMsg", cardNumber);
        } catch (CardNumberInvalidException ex) {
            _logger.debug("The card number [" + cardNumber + "] is invalid.");
            response =
                    createLoyaltyErrorResponse("_cardNonExistentCardMsg", cardNumber);
        } catch (CardExpiredException ex) {
            _logger.debug("The card number [" + cardNumber + "] is expired.");
            response = createLoyaltyErrorResponse("_cardExpired", cardNumber);
        } catch (NoActiveAccountsException ex) {
            _logger.debug("There are no active accounts on the card [" + cardNumber + "]");
            response =
                    createLoyaltyErrorResponse("_cardNoAccountsActive", cardNumber);
        } catch (CardInactiveException ex) {
            _logger
                    .debug("The card matching to the card number [" + cardNumber + "] is inactive");
            response = createLoyaltyErrorResponse("_cardInactive", cardNumber);
        } catch (ServiceException ex) {
            _logger.debug("Service is unavailable");
            // A service failure uses its own message and, unlike the card errors, passes no card
            // number into it.
            response = createLoyaltyErrorResponse("_serviceUnavailableMsg", "");
        }
        return response;
    }

    /**
     * Analyzes the given error key and produces an error response to use based upon that key.
     *
     * @param argMsgKey The error key.
     * @param argCardNumber The card number used to lookup the card information.
     * @return The error op response.
     */
    protected IOpResponse createLoyaltyErrorResponse(String argMsgKey, String argCardNumber) {
        // Switches the op state and answers with the LOYALTY_ERROR prompt. The card number is
        // wrapped as a literal argument inside the translated message.
        setOpState(ERROR_MESSAGE_PROMPT);
        IFormattable cardNumberArg = _formattables.getLiteral(argCardNumber);
        return HELPER.getPromptResponse(getErrorPromptKey(), new IFormattable[] {_formattables
                .getTranslatable(argMsgKey, new IFormattable[] {cardNumberArg})});
    }

    @Override
    protected String getErrorPromptKey() {
        return "LOYALTY_ERROR";
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // ACCEPT ends the whole current chain, not just this op. Other keys fall through to the
        // base prompt handling.
        if (XstDataActionKey.ACCEPT.equals(argAction.getActionKey())) {
            return HELPER.completeCurrentChainResponse();
        }
        return super.handleDataAction(argAction);
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        if (argEvent instanceof CustomerCardEvent) {
            String customerCardNumber = (argEvent instanceof CustomerCardEvent)
                    ? EncString.getSensitiveData(((CustomerCardEvent) argEvent).getAccountNumber())
                    : argEvent.getStringData();
            // The account number passes through EncString.getSensitiveData and is kept under
            // ENTERED_CUSTOMER_ID, which handlePromptResponse uses for its messages.
            setScopedValue(ValueKeys.ENTERED_CUSTOMER_ID, customerCardNumber);
            return super.handlePromptEvent(argEvent);
        }
        else if (argEvent instanceof ICustomerCardEvent) {
            String loyaltyCardNumber = (argEvent instanceof ICustomerCardEvent)
                    ? EncString.getSensitiveData(((ICustomerCardEvent) argEvent).getAccountNumber())
                    : argEvent.getStringData();
            // Kept under ENTERED_LOYALTY_NUMBER, which handlePromptResponse passes to the loyalty
            // card lookup.
            setScopedValue(ValueKeys.ENTERED_LOYALTY_NUMBER, loyaltyCardNumber);
        }
        return super.handlePromptEvent(argEvent);
    }
}
