/*
 * Shows a list prompt of work order accounts, kept even when the list holds one entry, and stores
 * the picked entries as a checked list of search results under the selected-accounts scope key
 * that the document and inventory operations read. Subclasses supply the entries through
 * getPromptList. Reversing the op clears the account manager obtained from the injected provider.
 */
package dtv.pos.workorder.inventory;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.query.results.CustAccountSearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

abstract public class AbstractPromptWorkOrdersOp extends AbstractListPromptOp implements IReversibleOp {

    @Inject
    private Provider<AccountManager> _amProvider;

    @Override
    public String getDefaultPromptKey() {
        return "WORK_ORDER_ACCOUNT_SELECT_BACK_OFFICE";
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.op.IReversibleOp#handleOpReverse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {

        // A fresh account manager is taken from the provider on each reverse.
        _amProvider.get().clear();
        return HELPER.completeResponse();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractListPromptOp#handlePromptResponse(dtv.pos.iframework.event
     * .IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        // When nothing is picked the scope is left untouched, so any earlier selection stays in
        // place.
        if (argEvent.getDataSet().length > 0) {
            // The checked list makes any add of another type fail at once with ClassCastException,
            // as does the cast on each element.
            List<CustAccountSearchResult> searchResults = Collections.checkedList(new ArrayList<>(),
                    CustAccountSearchResult.class);
            for (Object o : argEvent.getDataSet()) {
                searchResults.add((CustAccountSearchResult) o);
            }
            setScopedValue(ValueKeys.SELECTED_CUSTOMER_ACCOUNT_RESULTS, searchResults);
        }

        return HELPER.completeResponse();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractListPromptOp#getEmptyListPromptKey()
     */
    @Override
    protected String getEmptyListPromptKey() {
        return "NO_WORK_ORDERS_AVAILABLE_BACKOFFICE";
    }

    @Override
    protected boolean showListIfOne() { 
        return true; 
    }
}
