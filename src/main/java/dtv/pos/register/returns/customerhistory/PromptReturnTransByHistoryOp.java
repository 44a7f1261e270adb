/*
 * Lists the current customer's past transactions that still hold the item being returned, and
 * turns the clerk's choice into either a verified or a blind return. The op runs only when the
 * retail sale has a customer, an item is current and customer history lookup is enabled.
 * getPromptList runs the TRANS_AVAILABLE_FOR_RETURN query with parameters from getQueryParams.
 * Picking a row loads that transaction, first from those the ReturnManager already holds and
 * otherwise from the host, records it as the original transaction and starts the
 * PRE_RETURN_VERIFICATION chain. Answering the empty-list prompt resets the ReturnManager for a
 * blind return.
 */
package dtv.pos.register.returns.customerhistory;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.returns.ReturnType;
import dtv.util.DateUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Prompt list for available returnable transaction based on lookup criteria.
 */
public class PromptReturnTransByHistoryOp extends AbstractListPromptOp {
    
    /**
     * Query to retrieve list of returnable transactions. See 
     * {@link #getQueryParams()} for list of query parameters.
     */
    private static final IQueryKey<ReturnableTransSearchResult> TRANS_AVAILABLE_FOR_RETURN = 
        new QueryKey("TRANS_AVAILABLE_FOR_RETURN", ReturnableTransSearchResult.class);
    
    /**
     * OpChain to verify return item.
     */
    private static final OpChainKey PRE_RETURN_VERIFICATION = 
        OpChainKey.valueOf("PRE_RETURN_VERIFICATION");
    
    /**
     * Prompt key handed back by getDefaultPromptKey for the transaction list.
     */
    private String RETURN_TRANSACTION_LIST = "RETURN_TRANSACTION_LIST";

    /**
     * ReturnManager shared with later return ops; this op reads the original transactions it
     * already holds and writes the return type, receipt flag and original transaction into it.
     */
    @Inject
    private ReturnManager _returnMgr;
    @Inject
    private SysConfigAccessor _sysConfig;
    
    @Override
    public String getDefaultPromptKey() {
        return RETURN_TRANSACTION_LIST;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // All three conditions must hold: a customer party on the RETAIL_SALE transaction, a
        // current item in scope, and customer history lookup enabled in system config.
        boolean result = false;
        
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        IRetailTransaction t = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        
        result = t.getCustomerParty() != null && 
            item != null &&
            _sysConfig.getEnableCustomerHistoryLookup();
        
        return result;
    }
    
    
    protected String getEmptyListCannotContinuePromptKey() {
        return "ITEM_NOT_IN_HISTORY_CANNOT_CONTINUE"; 
    }
    
    protected String getEmptyListPromptKey() {
        return "ITEM_NOT_IN_HISTORY"; 
    }
    
    protected IOpResponse getEmptyListPromptResponse() {
        // Used when the history query finds nothing: if config asks for a prompt before a
        // not-in-history return and no attached item is in scope, the op moves to POST_PROMPT and
        // shows a message naming the item id and description; otherwise it completes and shows
        // nothing.
        if (_sysConfig.getPromptBeforeNotInHistoryReturn() && 
                getScopedValue(ValueKeys.CURRENT_ATTACHED_ITEM) == null) {
            setOpState(POST_PROMPT);
            IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
            IFormattable[] args = new IFormattable[] {
             _formattables.getLiteral(item.getItemId())
             , _formattables.getSimpleFormattable(item.getDescription())
            };
            
            // With blind returns enabled the clerk gets the ITEM_NOT_IN_HISTORY prompt, otherwise
            // the ITEM_NOT_IN_HISTORY_CANNOT_CONTINUE one.
            String emptyListPrompt = _sysConfig.isBlindReturnEnabled() ?
                getEmptyListPromptKey() : getEmptyListCannotContinuePromptKey(); 
            return HELPER.getPromptResponse(emptyListPrompt, args);
        }
        return HELPER.completeResponse();
    }
    
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // Same item id and description arguments as the empty-list prompt, filled into the list
        // prompt's text.
        IFormattable[] promptArgs = new IFormattable[] {
            _formattables.getLiteral(item.getItemId()),
            _formattables.getSimpleFormattable(item.getDescription())
        }; 
        
        return promptArgs;
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // Each element is a ReturnableTransSearchResult; the one the clerk picks comes back as the
        // data of the ACCEPT action in handleDataAction.
        return DataFactory.getObjectByQueryNoThrow(TRANS_AVAILABLE_FOR_RETURN, getQueryParams()).toArray();
    }
    /**
     * Get query parameter map.
     */
    protected Map<String, Object> getQueryParams() {
        IRetailTransaction t = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        
        // Keys must match the parameter names the TRANS_AVAILABLE_FOR_RETURN query expects.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argReturnCutOffDate", getReturnCutOffDate());
        params.put("argCustomerId", t.getCustomerPartyId());
        params.put("argItemId", item.getItemId());

        // The serial number filter is added only for serialized items that have an entered serial
        // number, and the scoped value is read through EncString.getSensitiveData before it is
        // passed to the query.
        if (item.getSerializedItem() && getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER) != null) {
            String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
            params.put("argSerialNumber", serialNumber);
        }
        
        return params;
    }
    
    /**
     * Returns the retail transaction for the id, preferring one already held by the ReturnManager
     * so it is not fetched again. It falls back to a host lookup and returns null when the id is
     * null, nothing is found, or the result is not a retail transaction.
     */
    protected IRetailTransaction getRetailTransaction(PosTransactionId argTransId) {
        // Check if original transaction is already verified.
        List<IRetailTransaction> origTrans = _returnMgr.getAllOrigTransaction();
        IRetailTransaction rtlTrans = null;
        if (argTransId != null) {
            rtlTrans = TransactionHelper.searchExistingOrigTrans(argTransId, origTrans);
        }
        
        // Fetch selected transaction from data server if not already verified.
        if (rtlTrans == null && argTransId != null) {
            IPosTransaction trans = TransactionHelper.searchTransFromHost(argTransId);
            if (trans instanceof IRetailTransaction) {
                rtlTrans = (IRetailTransaction) trans;
            }
        }
        
        return rtlTrans;
    }

    /**
     * The cutoff is the transaction date moved back by the configured maximum days after purchase.
     * For example, with 30 max days the cutoff falls 30 calendar days before the transaction date.
     * A setting so large that the result lands before DateUtils.getFarPastDate yields the far-past
     * date instead.
     */
    protected Date getReturnCutOffDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(_transDateProvider.getDate());
        cal.add(Calendar.DAY_OF_MONTH, -1 * _sysConfig.getMaxDaysAfterPurchase());
        
        Date cutoffDate = cal.getTime();
        if (cal.getTime().before(DateUtils.getFarPastDate())) {
            cutoffDate = DateUtils.getFarPastDate();
        }
        
        return cutoffDate;
    }
    
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // Complete is the default, so any other action key, or ACCEPT carrying data that is not a
        // ReturnableTransSearchResult, simply ends the op.
        IOpResponse response = HELPER.completeResponse();
        IXstActionKey actionKey = argEvent.getActionKey();
        
        // Both answers set up a blind return; NO then ends with a silent error, while CONTINUE
        // completes normally.
        if (XstDataActionKey.NO.equals(actionKey)) {
            initReturnManagerForBlind();
            response = HELPER.silentErrorResponse();
        } else if (FormConstants.CONTINUE.equals(actionKey)) {
            initReturnManagerForBlind();
        } else if (XstDataActionKey.ACCEPT.equals(actionKey) && 
            argEvent.getData() instanceof ReturnableTransSearchResult) {
            response = handleSelectedTransaction((ReturnableTransSearchResult) argEvent.getData());
        }

        return response;
    }
    
    protected IOpResponse handleSelectedTransaction(ReturnableTransSearchResult argTransResult) {
        // A failed lookup gives a silent error and leaves the ReturnManager unchanged. On success,
        // the manager and CURRENT_ORIGINAL_TRANSACTION are set before PRE_RETURN_VERIFICATION
        // starts, so that chain sees the chosen transaction.
        PosTransactionId id = (PosTransactionId) argTransResult.getObjectId();
        
        IRetailTransaction rtlTrans = getRetailTransaction(id);
        if (rtlTrans == null) {
            return HELPER.silentErrorResponse();
        }
        initReturnManagerForVerfiedReturn(rtlTrans);

        return HELPER.getStartChainResponse(PRE_RETURN_VERIFICATION);
    }

    protected void initReturnManagerForBlind() {
        // Previous return info is cleared first so details from an earlier return do not carry
        // into this blind one.
        _returnMgr.clearPreviousReturnInfo();
        _returnMgr.setCurrentReturnType(ReturnType.BLIND);
        _returnMgr.setReturnWithReceipt(false);
    }
    
    protected void initReturnManagerForVerfiedReturn(IRetailTransaction argRtlTrans) {
        // Unlike the blind path, previous return info is kept. The transaction is added to the
        // manager's original transactions, which getRetailTransaction checks first on later
        // selections.
        _returnMgr.setReturnWithReceipt(true);
        _returnMgr.setCurrentOrigTransactionId((PosTransactionId) argRtlTrans.getObjectId()); 
        _returnMgr.addOrigTransaction(argRtlTrans);
        _returnMgr.setCurrentReturnType(ReturnType.VERIFIED);
        
        setScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION, argRtlTrans);
    }
   
}
