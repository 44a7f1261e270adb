/*
 * Register-side layaway account search that observes layaway-id input events, builds the search
 * model and handles three actions: selecting an account, starting a new account and making a
 * payment. A selected account from another retail location is refused unless the payment action
 * made the selection. A successful payment selection then starts the payment chain. Every search
 * forces sorting by setup date, and when criteria are required, a sort-only change is removed so
 * that sorting alone never counts as criteria.
 */
package dtv.pos.register.layaway.account;

import dtv.data2.access.IDataModel;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.CustAccountSearchModel;
import dtv.pos.customer.account.op.AbstractCustAcctRegisterSearchOp;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.pos.register.layaway.type.LayawayMaintSearchSortType;
import dtv.util.IKeyedValue;
import dtv.util.StringUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.query.results.CustAccountSearchResult;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Concrete implementation of op class to support layaway given
 * account sets
 */
public class LayawayRegisterSearchOp extends AbstractCustAcctRegisterSearchOp implements IXstEventObserver {
    /**
     * Incoming action keys are compared by reference against this key in
     * handleAdditionalSetSelection and handleDataAction.
     */
    protected static final IXstDataActionKey LAYAWAY_PAYMENT = XstDataActionKey.valueOf("LAYAWAY_PAYMENT");
    /**
     * The only event type returned by getObservedEvents.
     */
    private static final IXstEventType[] EVENTS = new IXstEventType[] {InputType.INPUT_LAYAWAY_ID };

    @Inject
    private LayawayHelper _layawayHelper;

    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    protected CustAccountSearchModel createModel() {
        return new CustAccountSearchModel(_formattables.getTranslatable("_layawaySearchMsg"), 
            _formattables.getTranslatable("_layawaySearchDescription"),
            _layawayHelper.getLayawaySearchStatusTypes());
    }

    @Override
    protected String getAccessCloseAcctPromptKey() {
        return "CANNOT_ACCESS_CLOSED_LAYAWAY_ACCOUNT";
    }

    @Override
    protected String getFormKey() {
        return "LAYAWAY_SEARCH";
    }

    protected String getNoResultsPromptKey() {
        return "NO_LAYAWAYS_AVAILABLE";
    }

    protected String getSearchResultsPromptKey() {
        return "LAYAWAY_ACCOUNT_LIST";
    }

    @Override
    protected IOpResponse handleAdditionalSetSelection(CustAccountSearchResult argSelected, IXstActionKey key) {
        // Stays null when the selected result is not a customer item account, so the caller gets
        // no response in that case.
        IOpResponse response = null;
        IDataModel obj = argSelected.getPopulatedObject();

        if (obj instanceof ICustomerItemAccount) {
            ICustomerItemAccount account = (ICustomerItemAccount) obj;

            // Accounts at other locations are blocked for every selection except the payment
            // action, so payments can reach any location's account.
            if ((account.getRetailLocationId() != _stationState.getRetailLocationId()) && (key != LAYAWAY_PAYMENT)) {
                setOpState(AFTER_REQUEST);
                response = HELPER.getPromptResponse("CANNOT_ACCESS_LAYAWAY_ACCOUNT_LOC", new IFormattable[0]);
            } else {
                response = super.handleAdditionalSetSelection(argSelected, key);
            }
        }
        return response;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        IOpResponse response = null;
        // Replaces the whole stack with the add-account chain instead of running further ops in
        // this one.
        if (key == FormConstants.NEW) {
            // start the add new layaway account op chain
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ADD_NEW_LAYAWAY_ACCT"));
        } else if (key == LAYAWAY_PAYMENT) {
            // The payment chain starts only if the list selection completed and left a current
            // layaway account. Otherwise the selection's own response is returned, and that
            // response may be null.
            response = handleListSelection(argAction);
            if (response != null && response.getOpStatus().isComplete() && _layawayHelper.getCurrentAccount() != null) {
                return HELPER.getStartChainResponse(OpChainKey.valueOf("LAYAWAY_SEARCH_PAYMENT"), null);
            }
            return response;
        } else {
            return super.handleDataAction(argAction);
        }
    }

    @Override
    protected IOpResponse handleSearch(Collection<IKeyedValue<String, ?>> argFieldChanges) {
        IEditModel model = getModel();

        // Overwritten on every search, so any sort chosen on the form is replaced by setup date.
        model.setValue("sortBy", LayawayMaintSearchSortType.SETUP_DATE);

        if (requireCriteria()) {
            filterChanges(argFieldChanges);
        }

        return super.handleSearch(argFieldChanges);
    }

    /**
     * Does not allow 'SortBy' to be the only value in set 
     * 
     * @param argFieldChanges  Set of IKeyedValues
     */
    private void filterChanges(Collection<IKeyedValue<String, ?>> argFieldChanges) {
        // Holds the sortBy entry only while no other field has a non-blank value. The first
        // non-blank field clears it and ends the loop.
        IKeyedValue<String, ?> sortFieldKeyedValue = null;

        for (IKeyedValue<String, ?> field : argFieldChanges) {
            if ("sortBy".equals(field.getKey())) {
                sortFieldKeyedValue = field;
            } else if (StringUtils.nonNull(field.getValue()).trim().length() != 0) {
                sortFieldKeyedValue = null;
                break;
            }
        }

        if (sortFieldKeyedValue != null) {
            // Mutates the caller's collection, which handleSearch then passes on to the superclass
            // search.
            argFieldChanges.remove(sortFieldKeyedValue);
        }
    }
}
