/*
 * Collects original-receipt search criteria and turns them into values in scope that
 * PromptAddItemFromOrigRcptOp reads; it shows no result list. handleSearch walks the entered
 * fields in order. A barcode, fiscal number or serial number ends the walk at once, storing a
 * decoded transaction id or a list of TransactionIdSearchResult. Location, business date, sequence
 * and workstation fields fill one PosTransactionId in scope, which getTransId creates on first
 * use. A scanned transaction, caught in handleBeforeDataAction, stores its id directly and
 * completes. The query step always returns an empty list.
 */
package dtv.pos.workorder.item;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryResultList;
import dtv.hardware.barcode.IBarcodeTranslator;
import dtv.hardware.events.TransactionScanEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.OriginalReceiptInformationSearchModel;
import dtv.util.DateUtils;
import dtv.util.IKeyedValue;
import dtv.util.StringUtils;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.query.results.TransactionIdSearchResult;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The PromptSearchOrigRcptOp Class is an operation which provides the original receipt information to search the items from original receipt
 */
public class PromptSearchOrigRcptOp
    extends
    AbstractSearchFormOp<AbstractQueryResult, IDataModel, OriginalReceiptInformationSearchModel>
    implements IXstEventObserver {

    /**
     * Only transaction input events are observed, which lets a scanned receipt reach
     * handleBeforeDataAction.
     */
    protected static final IXstEventType[] EVENTS = { InputType.INPUT_TRANSACTION };

    private static final Logger logger_ = LogManager.getLogger(PromptSearchOrigRcptOp.class);
    @Inject private IBarcodeTranslator barcodeTranslator_;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public String getSearchResultsPromptKey() {
        // Returning null means no search results prompt is named for this op.
        return null;
    }

    @Override
    protected OriginalReceiptInformationSearchModel createModel() {
        return new OriginalReceiptInformationSearchModel("_workOrderTranSearchTitle",
            "_workOrderTranSearchDesc");
    }

    @Override
    protected String getFormKey() {
        return "ORIGINAL_RECEIPT_INFORMATION";
    }

    /**
     * This is left empty because the result list is always empty, so there is no selection to
     * keep.
     */
    @Override
    protected void setSelectedResult(IDataModel argDataModel) {

    }

    @Override
    protected String getNoResultsPromptKey() {
        return "NO_AVAILABLE_WORK_ORDER_ITEMS";
    }

    /**
     * Gets cutoff date for returning a transaction
     *
     * @return Date
     */
    protected Date getReturnCutOffDate() {
        // Counts back the configured maximum days from the transaction date; for example, a date
        // 30 days into a year with a 45-day limit gives a date 15 days before that year began.
        Calendar cal = Calendar.getInstance();
        cal.setTime(_transDateProvider.getDate());
        /* number of days prior to current day that the transaction can go back to */
        cal.add(Calendar.DAY_OF_MONTH, -1 * _sysConfig.getMaxDaysAfterPurchase());
        Date cutoffDate = cal.getTime();
        // A cutoff earlier than the far-past date is clamped to that date.
        if (cal.getTime().before(DateUtils.getFarPastDate())) {
            // too far back
            cutoffDate = DateUtils.getFarPastDate();
        }
        return cutoffDate;
    }

    /**
     * Helper method that will check for TRANS_ID
     *
     * @return PosTransactionId
     */
    protected PosTransactionId getTransId() {
        // The id is created once and stored in scope, so every id field in one handleSearch pass
        // changes the same object.
        PosTransactionId transId = (PosTransactionId) getScopedValue(ValueKeys.SELECTED_TRANSACTION_ID);
        if (transId == null) {
            transId = new PosTransactionId();
            setScopedValue(ValueKeys.SELECTED_TRANSACTION_ID, transId);
        }
        return transId;
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        // A scan event with a transaction id skips the form and completes at once; any other
        // action returns null.
        if (argAction instanceof TransactionScanEvent) {
            PosTransactionId id = ((TransactionScanEvent) argAction).getTransactionId();
            if (id != null) {
                setScopedValue(ValueKeys.SELECTED_TRANSACTION_ID, id);
                return HELPER.completeResponse();
            }
        }
        return null;
    }

    @Override
    protected IOpResponse handleSearch(Collection<IKeyedValue<String, ?>> argFields) {
        OriginalReceiptInformationSearchModel model = (OriginalReceiptInformationSearchModel) getModel();

        // With no criteria entered, the no-criteria prompt is shown and the op enters the
        // error-prompt state.
        if (argFields.isEmpty()) {
            setOpState(SHOWING_ERROR_PROMPT);
            return HELPER.getPromptResponse(getNoCriteriaPrompt());
        }

        // The gift-receipt choice is written to transaction scope before any field is handled, so
        // it is kept whichever branch ends the search.
        _transactionScope.setValue(TransactionScopeKeys.RETURNING_WITH_GIFT_RECEIPT, model.getGiftRcpt());
        for (IKeyedValue<String, ?> field : argFields) {
            // Field order matters: the first barcode, fiscal-number or serial-number field returns
            // at once, so id parts after it are never read, while id parts set before it stay in
            // scope.
            if ("origTransBarcode".equals(field.getKey())) {
                parseTransBarcode(field);
                return HELPER.completeResponse();
            } else if ("fiscalNumber".equals(field.getKey())) {
                searchByFiscalNumber(field);
                return HELPER.completeResponse();
            } else if ("origLocationId".equals(field.getKey())) {
                long retailLocId = Long.parseLong(StringUtils.getValueAsString(field));
                PosTransactionId transId = getTransId();
                transId.setRetailLocationId(retailLocId);
            } else if ("origTransBusinessDate".equals(field.getKey())) {
                Date businessDate = (Date) field.getValue();
                PosTransactionId transId = getTransId();
                transId.setBusinessDate(businessDate);
            } else if ("origTransSeq".equals(field.getKey())) {
                try {
                    // A non-numeric sequence stops the search with a form validation prompt and
                    // puts the op in the validation-error state.
                    long transSeq = Long.parseLong(StringUtils.getValueAsString(field));
                    PosTransactionId transId = getTransId();
                    transId.setTransactionSequence(transSeq);
                } catch (NumberFormatException e) {
                    IFormattable message = _formattables.getTranslatable("_validatemessage26");
                    setOpState(VALIDATION_ERROR);
                    return HELPER.getPromptResponse("FORM_VALIDATION_FAILED", message);
                }
            } else if ("serialNumber".equals(field.getKey())) {
                searchBySerialNumber(field);
                return HELPER.completeResponse();
            } else if ("origWorkStationId".equals(field.getKey())) {
                long workstationId = Long.parseLong(StringUtils.getValueAsString(field));
                PosTransactionId transId = getTransId();
                transId.setWorkstationId(workstationId);
            }
        }
        // Reached only when every field was an id part or an unknown key, so scope now holds the
        // assembled PosTransactionId.
        return HELPER.completeResponse();
    }

    /**
     * Decodes the scanned transaction barcode and stores the resulting transaction id.
     *
     * @param field
     */
    protected void parseTransBarcode(IKeyedValue<String, ?> field) {
        String barcode = (String) field.getValue();
        PosTransactionId transData = null;
        try {
            // If decoding fails, the error is logged and null is stored, which replaces any id set
            // earlier, so the item op takes its list path.
            transData = (PosTransactionId) barcodeTranslator_.decode(barcode);
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }
        setScopedValue(ValueKeys.SELECTED_TRANSACTION_ID, transData);
    }

    /**
     * This is final, so no subclass can make the form run a query; the results are always an empty
     * list.
     */
    @Override
    protected final IQueryResultList<AbstractQueryResult> runQueryWrapResults(
        Collection<IKeyedValue<String, ?>> argFields) {
        // no result list is shown for this op
        return new QueryResultList<AbstractQueryResult>(AbstractQueryResult.class);
    }

    /**
     * Search items by fiscal number
     */
    protected void searchByFiscalNumber(IKeyedValue<String, ?> argField) {
        String fiscalNumber = (String) argField.getValue();
        // The item op reads this list only when no transaction id is in scope.
        List<TransactionIdSearchResult> results = TransactionHelper.searchTransIdFromFiscalNumber(fiscalNumber);
        setScopedValue(ValueKeys.SELECTED_TRANSACTION_ID_LIST, results);
    }

    /**
     * Search items by serial number
     */
    protected void searchBySerialNumber(IKeyedValue<String, ?> argField) {
        String serialNumber = (String) argField.getValue();
        // Stored under the same key as the fiscal-number results, so whichever search ran last
        // decides the offered lines.
        List<TransactionIdSearchResult> results = TransactionHelper.searchTransIdFromItemSerial(serialNumber);
        setScopedValue(ValueKeys.SELECTED_TRANSACTION_ID_LIST, results);
    }
}
