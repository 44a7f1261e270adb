package dtv.pos.register.returns.verification;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.register.returns.customerhistory.ReturnableTransSearchResult;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.List;

import javax.inject.Inject;

/**
 * This operation will prompt the list of return transactions found by credit card. Once a transaction is selected, the op
 * will retrieve the selected transaction and set it up in the ReturnManager.
 */
public class PromptReturnCreditCardTransListOp extends AbstractListPromptOp {

    /**
     * This is the chain started once a transaction has been chosen, instead of completing the op.
     */
    private static final OpChainKey PRE_RETURN_VERIFICATION = OpChainKey.valueOf("PRE_RETURN_VERIFICATION");

    /** Return manager instance */
    @Inject
    private ReturnManager _returnMgr;

    @Override
    public String getDefaultPromptKey() {
        return "RETURN_TRANSACTION_BY_CREDIT_CARD_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return handleSelectedTransaction((ReturnableTransSearchResult)argEvent.getData());
    }

    @Override
    protected String getEmptyListPromptKey() {
        // The transaction list is cleared whenever nothing was found, before the message is
        // chosen.
        this.setScopedValue(ValueKeys.TRANSACTION_LIST, null);
        // An entered item id means the search was narrowed by item, so the message blames the item
        // rather than the card.
        if (this.getScopedValue(ValueKeys.ENTERED_ITEM_ID) != null) {
            return "ITEM_NOT_IN_CREDIT_CARD_HISTORY";
        } else {
            return "CARD_NOT_IN_CREDIT_CARD_HISTORY";
        }
    }

    @Override
    protected boolean showListIfOne() {
        return false;
    }

    /**
     * Gets the list of transactions for display.
     *
     * @param argEvent the event that activated the operation.
     * @return Object[] array of transactions
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // Requires TRANSACTION_LIST to hold a list; a null value fails here.
        return ((List<?>)this.getScopedValue(ValueKeys.TRANSACTION_LIST)).toArray();
    }


    /**
     * Checks the original transaction list for an existing transaction using the id
     * passed in. If the transaction is not found, attempts to retrieve it from the host. If
     * the transaction is found, the method returns it.
     *
     * @param argTransId the id of the transaction to retrieve
     * @return the retail transaction retrieved from the list or from the host
     */
    protected IRetailTransaction getRetalTransaction(PosTransactionId argTransId) {
        // Transactions already loaded in the return manager are checked first, so the host is
        // queried only when the id is not among them.
        List<IRetailTransaction> origTrans = _returnMgr.getAllOrigTransaction();
        IRetailTransaction rtlTrans = null;

        if (argTransId != null) {
            rtlTrans = TransactionHelper.searchExistingOrigTrans(argTransId, origTrans);
        }

        // A null id skips both lookups and yields null. A host result that is not a retail
        // transaction also yields null.
        if (rtlTrans == null && argTransId != null) {
            IPosTransaction trans = TransactionHelper.searchTransFromHost(argTransId);
            if (trans instanceof IRetailTransaction) {
                rtlTrans = (IRetailTransaction)trans;
            }
        }

        return rtlTrans;
    }

    /**
     * Handles the ReturnableTransSearchResult object selected from the prompt list.
     *
     * @param argTransResult the object that was selected from the list
     * @return IOpResponse the next action to be processed
     */
    protected IOpResponse handleSelectedTransaction(ReturnableTransSearchResult argTransResult) {
        // The selected row carries only the transaction id, so the full transaction is resolved
        // before the return manager is set up.
        PosTransactionId id = (PosTransactionId)argTransResult.getObjectId();
        IRetailTransaction rtlTrans = getRetalTransaction(id);
        if (rtlTrans == null) {
            return HELPER.silentErrorResponse();
        }
        initReturnManagerForVerfiedReturn(rtlTrans);

        return HELPER.getStartChainResponse(PRE_RETURN_VERIFICATION);
    }

    /**
     * Sets all related properties for this return chain.
     *
     * @param argRtlTrans a retail transaction
     */
    protected void initReturnManagerForVerfiedReturn(IRetailTransaction argRtlTrans) {
        // set values in the return manager
        _returnMgr.setReturnWithReceipt(true);
        // Marks the return as made with a receipt and as verified. The chosen transaction is both
        // made current and added to the list of originals.
        _returnMgr.setCurrentOrigTransactionId((PosTransactionId) argRtlTrans.getObjectId());
        _returnMgr.addOrigTransaction(argRtlTrans);
        _returnMgr.setCurrentReturnType(ReturnType.VERIFIED);

        // Store the original transaction in a scoped value as well.
        setScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION, argRtlTrans);
    }
}
