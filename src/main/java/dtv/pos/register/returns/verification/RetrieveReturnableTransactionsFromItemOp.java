package dtv.pos.register.returns.verification;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.returns.customerhistory.ReturnableTransSearchResult;
import dtv.util.DateUtils;
import dtv.util.StringUtils;
import dtv.util.hash.Hasher;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This retrieve a list of Return transaction list.
 *
 */
public class RetrieveReturnableTransactionsFromItemOp extends Operation {
    /**
     * The query result type is ReturnableTransSearchResult, one entry per matching transaction.
     */
    private static final IQueryKey<ReturnableTransSearchResult> TRANS_AVAILABLE_FOR_RETURN = new QueryKey(
            "TRANS_AVAILABLE_FOR_RETURN", ReturnableTransSearchResult.class);
    @Inject private ReturnManager _returnMgr;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The entered item id is recorded on the return manager before the query runs, whether or
        // not anything is found.
        _returnMgr.setReturnItemId((String) getScopedValue(ValueKeys.ENTERED_ITEM_ID));
        // Retrieve the list of transactions that can be returned from the item id
        List<ReturnableTransSearchResult> retrievedList = DataFactory
                .getObjectByQueryNoThrow(TRANS_AVAILABLE_FOR_RETURN, getCreditCardHistoryQueryParams());
        // Set the list of ReturnableTransactions in the retrieved results.
        setScopedValue(ValueKeys.TRANSACTION_LIST, retrievedList);
        return HELPER.completeResponse();
    }

    /**
     * One transaction or none needs no choice, so this op only applies when the stored list holds
     * two or more; with no list stored it does not apply.
     */
    @Override
    public boolean isOperationApplicable() {
        // Return true when the list has more then one transaction.
        List<?> retrievedList = (List<?>)getScopedValue(ValueKeys.TRANSACTION_LIST);
        return (retrievedList != null) && (retrievedList.size() > 1);
    }

    /**
     * Return Map of the parameters to query the return transaction.
     *
     * @return Map
     */
    protected Map<String, Object> getCreditCardHistoryQueryParams() {
        // Cutoff date and item id are always sent. The account and token filters are added only
        // when the return manager holds non-empty values.
        Map<String, Object> params = new HashMap<>();
        params.put("argReturnCutOffDate", getReturnCutOffDate());
        params.put("argItemId", getScopedValue(ValueKeys.ENTERED_ITEM_ID));
        String rawAccountNbr = _returnMgr.getReturnLookupId();
        if (!StringUtils.isEmpty(rawAccountNbr)) {
            // Only the hashed lookup id is put in the parameters. The raw value is never added.
            params.put("argHashedAcct",
                    Hasher.hash("CreditDebitTenderLineItem.accountNumber", rawAccountNbr));
        }
        if (!StringUtils.isEmpty(_returnMgr.getReturnLookupToken())) {
            params.put("argTokenNumber", _returnMgr.getReturnLookupToken());
        }
        return params;
    }

    /**
     * Returns the date that lies the configured maximum number of days after purchase before the
     * transaction date. If the calculated date is before {@code DateUtils.getFarPastDate}, then far
     * past is returned.
     *
     */
    protected Date getReturnCutOffDate() {
        // Counts back from the _transDateProvider date. For example, 30 max days with a date of
        // the 31st gives the 1st of the same month.
        Calendar cal = Calendar.getInstance();
        cal.setTime(_transDateProvider.getDate());
        cal.add(Calendar.DAY_OF_MONTH, -1 * _sysConfig.getMaxDaysAfterPurchase());
        Date cutoffDate = cal.getTime();
        // A very large day count could land before the far past date. In that case the far past
        // date is used instead.
        if (cal.getTime().before(DateUtils.getFarPastDate())) {
            cutoffDate = DateUtils.getFarPastDate();
        }

        return cutoffDate;
    }
}
