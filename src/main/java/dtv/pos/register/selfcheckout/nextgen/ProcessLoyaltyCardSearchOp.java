/*
 * Looks up a customer from the loyalty card type and data left in scope by a card scan. When the
 * first match has loyalty cards, that party is stored as the selected customer. The op runs in two
 * passes: the first either completes or shows a not-found prompt and switches to the error state.
 * The next pass in that state clears the card values and backs up. If the sale already has a
 * customer, the card values are cleared and the op ends with a silent error.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.data2.access.IQueryResultList;
import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.data2x.impl.req.TooManyRecordsFoundException;
import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.ICustomerHelper;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.util.IKeyedValue;
import dtv.util.KeyValuePair;
import dtv.xst.crm.cust.ICustomerQueryResult;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.PartyId;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Performs a customer search with the scanned loyalty card data. If a matching
 * customer with loyalty cards is found, it is stored as the selected customer,
 * otherwise an error prompt is shown.
 */
public class ProcessLoyaltyCardSearchOp extends Operation {

    private static final Logger _logger = LogManager.getLogger(ProcessLoyaltyCardSearchOp.class);

    /**
     * Marks that the not-found prompt is showing, so the next execution treats the event as its
     * dismissal.
     */
    protected final IOpState ERROR_MESSAGE_PROMPT = new OpState("ERROR_MESSAGE_PROMPT");

    @Inject
    private ICustomerHelper _customerHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (ERROR_MESSAGE_PROMPT.equals(getOpState())) {
            // The state is reset and the scan data cleared, so a later scan starts a fresh search.
            setOpState(null);
            clearScopedValue(ValueKeys.LOYALTY_CARD_SEARCH_TYPE);
            clearScopedValue(ValueKeys.LOYALTY_CARD_SEARCH_DATA);
            return HELPER.getBackupResponse();
        }

        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        if (trans == null || trans.getCustomerParty() == null) {
            String type = (String) getScopedValue(ValueKeys.LOYALTY_CARD_SEARCH_TYPE);
            String data = (String) getScopedValue(ValueKeys.LOYALTY_CARD_SEARCH_DATA);
            Collection<IKeyedValue<String, ?>> fields = new ArrayList<>();
            // A single search field keyed by the scanned type, for example LoyaltyNumber, holding
            // the card data.
            fields.add(new KeyValuePair(type, data));
            try {
                IQueryResultList<ICustomerQueryResult> result = _customerHelper.searchForCustomers(fields);
                if (result != null && !result.isEmpty()) {
                    // Only the first result is used. Its id drives a full party lookup at this
                    // store, made for the logged-in operator's employee id.
                    PartyId id = (PartyId) (result.get(0)).getObjectId();
                    String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
                    IParty cust = _customerHelper.searchPartyById(id, _stationState.getRetailLocationId(), userId);
                    // A party without loyalty cards falls through to the not-found prompt, as do
                    // an empty result, a null result and every exception caught below.
                    if (cust != null && !cust.getLoyaltyCards().isEmpty()) {
                        setScopedValue(ValueKeys.SELECTED_CUSTOMER, cust);
                        return HELPER.completeResponse();
                    }
                }
            } catch (TooManyRecordsFoundException ex) {
                _logger.info("Too many records found.");
            } catch (NoRecordsFoundException ex) {
                _logger.info("No records found.");
            } catch (Exception ex) {
                _logger.error("CAUGHT EXCEPTION", ex);
            }
            setOpState(ERROR_MESSAGE_PROMPT);
            return HELPER.getPromptResponse("SCO_LOYALTY_NOTFOUND", new IFormattable[0]);
        }

        clearScopedValue(ValueKeys.LOYALTY_CARD_SEARCH_TYPE);
        clearScopedValue(ValueKeys.LOYALTY_CARD_SEARCH_DATA);
        return HELPER.silentErrorResponse();
    }

}
