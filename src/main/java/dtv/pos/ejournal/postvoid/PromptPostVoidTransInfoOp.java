/*
 * Lets the user find the transaction to post void and stores the chosen one under
 * SELECTED_TRANSACTION, which the other post-void ops and conditions read. Submitted form fields
 * go to runQueryWrapResults, which takes one of three routes. A barcode value is decoded into a
 * transaction id. A fiscal number is looked up and its matches are filtered. Otherwise the
 * location, date, workstation and sequence fields are combined into one id. Scanned transaction
 * barcodes arrive as events and are written into the barcode field, so the next search takes the
 * barcode route.
 */
package dtv.pos.ejournal.postvoid;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.data2.access.QueryResultList;
import dtv.hardware.barcode.IBarcodeTranslator;
import dtv.hardware.events.TransactionScanEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.ejournal.TransactionSearchCriteria;
import dtv.pos.ejournal.TransactionSearchHelper;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IKeyedValue;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.IReturnedItemCount;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.query.results.DefaultTransactionSummaryModel;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Search form for the original transaction of a post void. It also observes transaction input events so that a
 * scanned transaction barcode can be used as search criterion.
 */
public class PromptPostVoidTransInfoOp extends
        AbstractSearchFormOp<DefaultTransactionSummaryModel, IPosTransaction, PostVoidOrigTransInfoSearchModel> implements
        IXstEventObserver {

    private static final Logger logger_ = LogManager.getLogger(PromptPostVoidTransInfoOp.class);

    /**
     * Named query that yields one returned-count row per item, keyed by the four parameters that
     * hasNoReturnedItems builds from a transaction id.
     */
    private static final IQueryKey<IReturnedItemCount> RETURNED_ITEMS = new QueryKey<>("RETURNED_ITEMS",
            IReturnedItemCount.class);

    /**
     * Only transaction-input events are observed, so handleBeforeDataAction sees a
     * TransactionScanEvent only for scanned transaction barcodes.
     */
    protected static final IXstEventType[] EVENTS = new IXstEventType[]{
            InputType.INPUT_TRANSACTION
    };

    @Inject
    private TransactionSearchHelper _transactionSearchHelper;

    @Inject
    private IBarcodeTranslator _barcodeTranslator;

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    protected PostVoidOrigTransInfoSearchModel createModel() {
        return new PostVoidOrigTransInfoSearchModel();
    }

    @Override
    protected String getFormKey() {
        return "POST_VOID_ORIG_TRANS";
    }

    @Override
    protected String getNoResultsPromptKey() {
        return "POST_VOID_NO_RESULTS";
    }

    @Override
    protected String getSearchResultsPromptKey() {
        return "POST_VOID_TRANSACTION_LIST";
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        // A scan just fills origTransBarcode on the model and returns no response, so the search
        // runs only when the form is submitted.
        if (argAction instanceof TransactionScanEvent) {
            ((PostVoidOrigTransInfoSearchModel) getModel()).setValue("origTransBarcode",
                    ((TransactionScanEvent) argAction).getStringData());
            // Just consume the event here.
            return null;
        }

        // The superclass may return a response without selecting anything; in that case its
        // response is replaced by the no-matches prompt and the op moves to the error-prompt
        // state.
        IOpResponse retVal = super.handleBeforeDataAction(argAction);
        if (retVal != null) {
            Object result = getScopedValue(ValueKeys.SELECTED_TRANSACTION);
            if (result == null) {
                setOpState(SHOWING_ERROR_PROMPT);
                return HELPER.getPromptResponse("TRAN_SEARCH_NO_MATCHES", new IFormattable[0]);
            }
        }
        return retVal;
    }

    /**
     * Checks the returned item counts of a transaction.
     * 
     * @param trans the entered transaction id.
     * @return true if every returned item count is zero or null.
     */
    protected boolean hasNoReturnedItems(PosTransactionId trans) {
        // These keys must match the parameter names of the RETURNED_ITEMS query, and each value
        // comes from the matching part of the transaction id.
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocId", trans.getRetailLocationId());
        params.put("argBusinessDate", trans.getBusinessDate());
        params.put("argWorkStationId", trans.getWorkstationId());
        params.put("argTransactionSequence", trans.getTransactionSequence());
        IQueryResultList<IReturnedItemCount> list = DataFactory.getObjectByQueryNoThrow(RETURNED_ITEMS, params);
        // Returns false when at least one returned count is neither zero nor null, and true for an
        // empty result list.
        return list.stream().noneMatch(r -> !NumberUtils.isZeroOrNull(r.getReturnedCount()));
    }

    @Override
    protected IPosTransaction retrieveResult(IObjectId argObjectId) {
        return _transactionSearchHelper.getTransaction((PosTransactionId) argObjectId);
    }

    @Override
    protected IQueryResultList<DefaultTransactionSummaryModel> runQueryWrapResults(
            Collection<IKeyedValue<String, ?>> argFields) {
        // With null or empty fields no search is attempted and null is returned.
        if (argFields != null && !argFields.isEmpty()) {
            PosTransactionId transId = new PosTransactionId();

            // Fields are handled in order, and a barcode or fiscal-number field returns at once,
            // ignoring id parts already gathered. For example, origLocationId followed by
            // origTransBarcode runs a barcode-only search.
            for (IKeyedValue<String, ?> field : argFields) {

                switch ((String) field.getKey()) {
                    case "origTransBarcode":
                        return searchByBarcode((String) field.getValue());

                    case "fiscalNumber":
                        return searchByFiscalNumber((String) field.getValue());
                    case "origLocationId":
                        // Numeric id parts are parsed from their string form, so non-numeric text
                        // raises NumberFormatException out of this method.
                        transId.setRetailLocationId(Long.parseLong(StringUtils.getValueAsString(field)));
                        break;
                    case "origTransBusinessDate":
                        transId.setBusinessDate((Date) field.getValue());
                        break;
                    case "origTransSeq":
                        transId.setTransactionSequence(Long.parseLong(StringUtils.getValueAsString(field)));
                        break;
                    case "origWorkStationId":
                        transId.setWorkstationId(Long.parseLong(StringUtils.getValueAsString(field)));
                        break;
                    // The amount is not part of the search criteria; it is only saved in scope for
                    // later steps.
                    case "origTransAmt":
                        setScopedValue(ValueKeys.ENTERED_TRANSACTION_TOTAL,
                                new BigDecimal(StringUtils.getValueAsString(field)));
                        break;
                    default:
                        break;
                }

            }

            // Id parts that were never supplied stay unset on transId when the criteria are built.
            return _transactionSearchHelper.runQuery(new TransactionSearchCriteria(transId));
        }

        return null;
    }

    protected IQueryResultList<DefaultTransactionSummaryModel> searchByBarcode(String barcode) {
        TransactionSearchCriteria criteria = null;

        try {
            // If decoding throws, or yields something other than a PosTransactionId, the exception
            // is logged and criteria stays null, but runQuery is still called with it.
            PosTransactionId transData = (PosTransactionId) _barcodeTranslator.decode(barcode);

            criteria = new TransactionSearchCriteria(transData);

        }
        catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }

        return _transactionSearchHelper.runQuery(criteria);
    }

    protected IQueryResultList<DefaultTransactionSummaryModel> searchByFiscalNumber(String fiscalNumber) {
        // Each fiscal-number match is loaded in full and then queried for returned items, so a
        // match is listed only if it can be retrieved and none of its items has a non-zero
        // returned count.
        List<DefaultTransactionSummaryModel> transModelList = TransactionHelper
                .searchTransactionListByFiscalNumber(fiscalNumber);
        IQueryResultList<DefaultTransactionSummaryModel> resultList = new QueryResultList<>(
                DefaultTransactionSummaryModel.class);

        for (DefaultTransactionSummaryModel transModel : transModelList) {
            PosTransactionId transactionId = transModel.getTransactionId();

            if (retrieveResult(transactionId) != null) {
                if (hasNoReturnedItems(transactionId)) {
                    resultList.add(transModel);
                }
            }
        }

        return resultList;
    }

    @Override
    protected void setSelectedResult(IPosTransaction trans) {
        // Later ops such as VoidPosTransactionOp and the post-void run conditions read the
        // transaction from this scope key.
        setScopedValue(ValueKeys.SELECTED_TRANSACTION, trans);
    }

}
