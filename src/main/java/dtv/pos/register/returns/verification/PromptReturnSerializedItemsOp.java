package dtv.pos.register.returns.verification;

import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnManager;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.query.results.TransactionIdSearchResult;

import java.util.List;

import javax.inject.Inject;

/**
 * This class is the list prompt op that will prompt user to choose a transactionId from a list of
 * matched originalTrans that have a lineItem which match the input serial Number. Once finalized
 * the retrieved value will be stored in return manager for further processing.
 */
public class PromptReturnSerializedItemsOp extends AbstractListPromptOp {

    /** ReturnManager Instance */
    @Inject
    private ReturnManager _returnMgr;

    @Override
    public String getDefaultPromptKey() {
        return "SALE_ITEM_WITH_SERIAL_NUMBER";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        TransactionIdSearchResult result = (TransactionIdSearchResult)argEvent.getData();
        // Expects a selected result. Its object id is the id of the original transaction that
        // contains the serial number.
        PosTransactionId transId = (PosTransactionId)result.getObjectId();
        this._returnMgr.setCurrentOrigTransactionId(transId);

        return HELPER.completeResponse();
    }

    @Override
    protected boolean showListIfOne() {
        return false;
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_SALE_ITEM_FOUND_WITH_SERIAL_NUMBER";
    }

    /**
     * Creates objects to include in the prompt as arguments.
     *
     * @param argEvent the event that activated the operation.
     * @return the prompt message
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The return lookup id holds the serial number used for the search. It is echoed in the
        // prompt as a literal.
        String serialNumber = this._returnMgr.getReturnLookupId();
        return new IFormattable[] { _formattables.getLiteral(serialNumber) };
    }

    /**
     * Gets a list of items to be prompted. If no matched item found, null is returned.
     *
     * @param argEvent the event that activated the operation
     * @return Object[] array of matched transaction id search results
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<TransactionIdSearchResult> results = TransactionHelper.searchTransIdFromItemSerial(this._returnMgr.getReturnLookupId());
        // Null and empty results are both mapped to null, which leads to the empty-list prompt.
        return results != null && !results.isEmpty() ? results.toArray() : null;
    }
}
