/*
 * Shows the summary list of transactions that match the search criteria stored in scope by the
 * search form, rerunning the query each time the model is created. Choosing an entry stores the
 * matching transaction as the selected transaction and starts the op chain named by the action's
 * key. Redisplay clears the op state and returns an incomplete response, so the form stays up.
 */
package dtv.pos.ejournal;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.query.results.DefaultTransactionSummaryModel;

import javax.inject.Inject;

@SuppressWarnings("nls")
public class ViewEJournalOp extends AbstractFormOp<EjournalEditModel> {
    @Inject private TransactionSearchHelper _transactionSearchHelper;

    @Override
    protected EjournalEditModel createModel() {
        ITransactionSearchCriteria criteria =
                (ITransactionSearchCriteria) getScopedValue(ValueKeys.EJOURNAL_SEARCH_CRITERIA);
        EjournalEditModel model = new EjournalEditModel(criteria);
        DefaultTransactionSummaryModel[] searchResults =
                _transactionSearchHelper.runTransactionSearchQuery(criteria);
        model.setSearchResults(searchResults);
        return model;
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        return DataActionGroupKey.DEFAULT;
    }

    @Override
    protected String getFormKey() {
        return "EJOURNAL_SUMMARY";
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IPosTransaction trans = getModel().getTransaction(argAction);
        setScopedValue(ValueKeys.SELECTED_TRANSACTION, trans);
        // The action key's string form is used as the chain name, so each entry action needs a
        // chain with the same name.
        return HELPER.getStartChainResponse(OpChainKey.valueOf(argAction.getActionKey().toString()));
    }

    @Override
    protected IOpResponse handleDisplayAgain() {
        // Clearing the state and answering incomplete keeps the op waiting on the form instead of
        // ending.
        setOpState(null);
        return HELPER.incompleteResponse();
    }
}
