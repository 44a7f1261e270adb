/*
 * Before running the superclass's normal validation, finds transactions still eligible for return
 * that were paid with the card captured by the return manager, and stores them under
 * TRANSACTION_LIST. The query takes a cutoff date built from the transaction date and the
 * configured maximum days after purchase. It also takes a hashed account number and a token, each
 * added only when present.
 */
package dtv.pos.register.returns.verification;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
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

public class ValidateCreditCardTransOp extends ValidationWithoutPromptOp {

    /**
     * A named query whose rows come back as ReturnableTransSearchResult objects.
     */
    private static final IQueryKey<ReturnableTransSearchResult> TRANS_AVAILABLE_FOR_RETURN = new QueryKey(
            "TRANS_AVAILABLE_FOR_RETURN", ReturnableTransSearchResult.class);

    @Inject
    private ReturnManager _returnMgr;

    @Inject
    private SysConfigAccessor _sysConfig;

    protected Map<String, Object> getCreditCardHistoryQueryParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("argReturnCutOffDate", getReturnCutOffDate());

        // Only the hash of the account number is put into the query parameters, never the raw
        // value.
        String rawAccountNbr = _returnMgr.getReturnLookupId();
        if (!StringUtils.isEmpty(rawAccountNbr)) {
            params.put("argHashedAcct", Hasher.hash("CreditDebitTenderLineItem.accountNumber", rawAccountNbr));
        }

        if (!StringUtils.isEmpty(_returnMgr.getReturnLookupToken())) {
            params.put("argTokenNumber", _returnMgr.getReturnLookupToken());
        }
        return params;
    }

    /**
     * The cutoff is the transaction date moved back by the maximum days after purchase, so with a
     * 30-day limit a sale on day 40 gives day 10. A result earlier than the far-past date is
     * clamped to that date.
     */
    protected Date getReturnCutOffDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTime( _transDateProvider.getDate());
        cal.add(Calendar.DATE, -1 * _sysConfig.getMaxDaysAfterPurchase());

        Date cutoffDate = cal.getTime();
        if (cal.getTime().before(DateUtils.getFarPastDate())) {
            cutoffDate = DateUtils.getFarPastDate();
        }
        return cutoffDate;
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {

        // The query runs only when an account number or a token exists; otherwise any existing
        // TRANSACTION_LIST is left as it is.
        if (!StringUtils.isEmpty(_returnMgr.getReturnLookupId()) || !StringUtils.isEmpty(_returnMgr.getReturnLookupToken())) {

            List<ReturnableTransSearchResult> retrievedList = DataFactory.getObjectByQueryNoThrow(
                    TRANS_AVAILABLE_FOR_RETURN, getCreditCardHistoryQueryParams());
            setScopedValue(ValueKeys.TRANSACTION_LIST, retrievedList);
        }

        return super.handleInitialState(argEvent);
    }

}
