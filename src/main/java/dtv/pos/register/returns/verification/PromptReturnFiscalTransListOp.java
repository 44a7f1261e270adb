package dtv.pos.register.returns.verification;

import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnManager;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.query.results.DefaultTransactionSummaryModel;

import java.util.List;

import javax.inject.Inject;

/**
 * This class is the list prompt op that will prompt user to choose a transactionId from a list of
 * matched transactions that have the same given fiscal number. Once finalized the retrieved value
 * will be stored in return manager for further processing.
 */
public class PromptReturnFiscalTransListOp extends AbstractListPromptOp {

    /** ReturnManager Instance */
    @Inject
    private ReturnManager _returnMgr;

    @Override
    public String getDefaultPromptKey() {
        return "TRANSACTION_WITH_FISCAL_NUMBER";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        DefaultTransactionSummaryModel result = (DefaultTransactionSummaryModel)argEvent.getData();
        // With no selection, the current original transaction id is left unchanged and the op
        // still completes.
        if (result != null) {
            PosTransactionId transId = (PosTransactionId)result.getObjectId();
            this._returnMgr.setCurrentOrigTransactionId(transId);
        }

        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_TRANSACTION_FOUND_WITH_FISCAL_NUMBER";
    }

    /**
     * Creates objects to include in the prompt as arguments.
     *
     * @param argEvent the event that activated the operation.
     * @return the prompt message
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The return lookup id holds the fiscal number used for the search. It is echoed in the
        // prompt as a literal.
        String fiscalNumber = this._returnMgr.getReturnLookupId();
        return new IFormattable[] { _formattables.getLiteral(fiscalNumber) };
    }

    /**
     * Gets a list of items to be prompted. If no matched item found, null is returned.
     *
     * @param argEvent the event that activated the operation
     * @return Object[] array of matched transactionId summary model
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<DefaultTransactionSummaryModel> transModelList = TransactionHelper.
                searchTransactionListByFiscalNumber(this._returnMgr.getReturnLookupId());
        // Null and empty search results both become null, so the empty-list prompt key is used in
        // either case.
        return transModelList != null && !transModelList.isEmpty() ? transModelList.toArray() : null;
    }
}
