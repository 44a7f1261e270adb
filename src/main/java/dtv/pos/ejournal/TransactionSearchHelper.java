package dtv.pos.ejournal;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.data2.access.QueryResultList;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.tender.TenderSelection;
import dtv.util.DateUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.query.results.DefaultTransactionSummaryModel;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Finds transactions for the electronic journal, post void, reprint and the other ops that look up a
 * transaction (named query TRANSACTION_SEARCH in {@code dtx/queries/features.sql}). The results of the
 * last journal search are kept for the journal detail form.
 */
public class TransactionSearchHelper {

    private static final Logger logger_ = LogManager.getLogger(TransactionSearchHelper.class);

    /** The most transactions a journal search returns. */
    public static final int MAX_RESULTS = 500;

    static final IQueryKey<DefaultTransactionSummaryModel> TRANSACTION_SEARCH =
            new QueryKey<>("TRANSACTION_SEARCH", DefaultTransactionSummaryModel.class);

    private DefaultTransactionSummaryModel[] _savedResults;

    /**
     * @param argTransactionId the id of a transaction (the organization may be left out)
     * @return the transaction, or null if there is none (or the id is incomplete)
     */
    public IPosTransaction getTransaction(PosTransactionId argTransactionId) {
        if (argTransactionId == null) {
            return null;
        }
        PosTransactionId id = argTransactionId;
        if (id.getOrganizationId() == null) {
            id = new PosTransactionId();
            id.setOrganizationId(ConfigurationMgr.getOrganizationId());
            id.setRetailLocationId(argTransactionId.getRetailLocationId());
            id.setBusinessDate(argTransactionId.getBusinessDate());
            id.setWorkstationId(argTransactionId.getWorkstationId());
            id.setTransactionSequence(argTransactionId.getTransactionSequence());
        }
        if (id.getRetailLocationId() == null || id.getBusinessDate() == null || id.getWorkstationId() == null
                || id.getTransactionSequence() == null) {
            logger_.debug("incomplete transaction id {}", argTransactionId);
            return null;
        }
        return DataFactory.getObjectByIdNoThrow(id);
    }

    /**
     * Reads a transaction from a named source. This store keeps all transactions in its own database, so
     * every source is the local one.
     *
     * @param argTransactionId the id of the transaction
     * @param argSourceName the source (e.g. the host lookup, TRANSACTION_LOOKUP)
     * @return the transaction, or null if there is none
     */
    public IPosTransaction getTransaction(PosTransactionId argTransactionId, String argSourceName) {
        return getTransaction(argTransactionId);
    }

    /**
     * @param argSummary a transaction found by a search
     * @return the whole transaction, or null if it is gone
     */
    public IPosTransaction getTransaction(DefaultTransactionSummaryModel argSummary) {
        return (argSummary == null) ? null : getTransaction(argSummary.getTransactionId());
    }

    /**
     * @param argCriteria the criteria (null: nothing is found)
     * @return the transactions found, newest first
     */
    public IQueryResultList<DefaultTransactionSummaryModel> runQuery(ITransactionSearchCriteria argCriteria) {
        if (argCriteria == null) {
            return new QueryResultList<>(DefaultTransactionSummaryModel.class);
        }
        return DataFactory.getObjectByQueryNoThrow(TRANSACTION_SEARCH, toParams(argCriteria));
    }

    /**
     * Runs a journal search and keeps its results ({@link #getSavedResults()}).
     *
     * @param argCriteria the criteria
     * @return the transactions found (at most {@value #MAX_RESULTS}), newest first; empty if none
     */
    public DefaultTransactionSummaryModel[] runTransactionSearchQuery(ITransactionSearchCriteria argCriteria) {
        List<DefaultTransactionSummaryModel> results = runQuery(argCriteria);
        if (results.size() > MAX_RESULTS) {
            results = results.subList(0, MAX_RESULTS);
        }
        _savedResults = results.toArray(new DefaultTransactionSummaryModel[0]);
        return _savedResults;
    }

    /** @return the results of the last journal search (empty if none ran) */
    public DefaultTransactionSummaryModel[] getSavedResults() {
        return (_savedResults == null) ? new DefaultTransactionSummaryModel[0] : _savedResults.clone();
    }

    private static Map<String, Object> toParams(ITransactionSearchCriteria argCriteria) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationIdStart", positive(argCriteria.getRetailLocationIdStart()));
        params.put("argRetailLocationIdEnd", positive(argCriteria.getRetailLocationIdEnd()));
        params.put("argRetailLocationIds", argCriteria.getRetailLocationIdList());
        params.put("argRegisterIdStart", argCriteria.getRegisterIdStartAsLong());
        params.put("argRegisterIdEnd", argCriteria.getRegisterIdEndAsLong());
        params.put("argTranIdStart", argCriteria.getTranIdStartAsLong());
        params.put("argTranIdEnd", argCriteria.getTranIdEndAsLong());
        Date businessDate = argCriteria.getTranBusinessDateSearch();
        params.put("argBusinessDate", (businessDate == null) ? null : DateUtils.clearTime(businessDate));
        params.put("argStartDateTime", dateTime(argCriteria.getStartDate(), argCriteria.getStartTime(), false));
        params.put("argEndDateTime", dateTime(argCriteria.getEndDate(), argCriteria.getEndTime(), true));
        params.put("argCashierStart", emptyToNull(argCriteria.getCashierStart()));
        params.put("argCashierEnd", emptyToNull(argCriteria.getCashierEnd()));
        params.put("argCustIdOrName", emptyToNull(argCriteria.getCustIdOrName()));
        if (argCriteria.getTranType() != null && argCriteria.getTranType() != ITransactionSearchCriteria.ALL_TRAN_TYPES) {
            params.put("argTransactionTypeCode", argCriteria.getTranType().getName());
        }
        if (argCriteria.getTender() instanceof TenderSelection) {
            params.put("argTenderId", ((TenderSelection) argCriteria.getTender()).getTender().getTenderId());
        }
        params.put("argCheckSerialNumber", emptyToNull(argCriteria.getCheckSerialNumber()));
        return params;
    }

    /** A day and a time of day as one moment (the whole day if there is no time). */
    private static Date dateTime(Date argDate, Date argTime, boolean argEnd) {
        if (argDate == null) {
            return null;
        }
        if (argTime == null) {
            return argEnd ? DateUtils.getEndOfDay(argDate) : DateUtils.getStartOfDay(argDate);
        }
        return DateUtils.add(DateUtils.clearTime(argDate), argTime);
    }

    private static Long positive(Long argValue) {
        return (argValue == null || argValue <= 0) ? null : argValue;
    }

    private static String emptyToNull(String argValue) {
        return StringUtils.isEmpty(argValue) ? null : argValue.trim();
    }
}
