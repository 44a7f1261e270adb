/*
 * Search form that finds the original transaction to reprint. Location, workstation, sequence and
 * business date fields combine into one transaction id query. A barcode, serial number or fiscal
 * number field switches to a dedicated search instead. Scanned transaction input is observed and
 * copied into the form's barcode field. The chosen result is loaded by its id and stored as the
 * selected transaction for the later reprint steps.
 */
package dtv.pos.register.reprint;

import dtv.data2.access.IObjectId;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryResultList;
import dtv.hardware.barcode.IBarcodeTranslator;
import dtv.hardware.events.TransactionScanEvent;
import dtv.hardware.types.InputType;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.ejournal.TransactionSearchCriteria;
import dtv.pos.ejournal.TransactionSearchHelper;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.register.returns.OriginalReceiptInformationSearchModel;
import dtv.util.IKeyedValue;
import dtv.util.StringUtils;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.query.results.DefaultTransactionSummaryModel;
import dtv.xst.query.results.TransactionIdSearchResult;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PromptReprintReceiptInformationOp
        extends AbstractSearchFormOp<DefaultTransactionSummaryModel, IPosTransaction, OriginalReceiptInformationSearchModel>
        implements IXstEventObserver {

    private static final Logger logger_
            = LogManager.getLogger(PromptReprintReceiptInformationOp.class);

    /**
     * This is the only event type the op asks to observe.
     */
    protected static final IXstEventType[] EVENTS = {
            InputType.INPUT_TRANSACTION
    };

    /**
     * When the op is in this state, handleBeforeDataAction restarts the reprint receipt menu chain
     * for any action that is not a scan.
     */
    private final IOpState INVALID_TRANSACTION = new OpState("INVALID_TRANSACTION");

    @Inject private TransactionSearchHelper _transactionSearchHelper;
    @Inject private IBarcodeTranslator _barcodeTranslator;

    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    protected OriginalReceiptInformationSearchModel createModel() {
        return new OriginalReceiptInformationSearchModel("_menuTextReprintReceipt",
                "_receiptinformationdescription");
    }

    @Override
    protected String getFormKey() {
        return "REPRINT_ORIGINAL_TRANS_INFO";
    }

    protected String getNoResultsPromptKey() {
        return "REPRINT_RECEIPT_NO_RESULT";
    }

    protected String getSearchResultsPromptKey() {
        return "REPRINT_RECEIPT_TRANSACTION_LIST";
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        if (argAction instanceof TransactionScanEvent) {
            // The scanned string fills the barcode field, which runQueryWrapResults later routes
            // to searchByBarcode.
            getModel().setValue("origTransBarcode",
                    ((TransactionScanEvent) argAction).getStringData());
            // A scan returns null here instead of going to the superclass.
            return null;
        } else if (getOpState() != null && getOpState().equals(INVALID_TRANSACTION)) {
            return HELPER.getStartChainResponse(OpChainKey.valueOf("REPRINT_RECEIPT_MENU"));
        }
        return super.handleBeforeDataAction(argAction);
    }

    @Override
    protected IPosTransaction retrieveResult(IObjectId argObjectId) {
        return _transactionSearchHelper.getTransaction((PosTransactionId) argObjectId);
    }

    /**
     * Fields are read in iteration order into a single id; unrecognised keys are ignored.
     */
    protected IQueryResultList<DefaultTransactionSummaryModel> runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields) {
        if (argFields != null && !argFields.isEmpty()) {
            PosTransactionId transId = new PosTransactionId();
            for (IKeyedValue<String, ?> field : argFields) {
                switch (field.getKey()) {
                    case "origLocationId":
                        // Long.parseLong throws NumberFormatException on non-numeric text.
                        transId.setRetailLocationId(Long.parseLong(StringUtils.getValueAsString(field)));
                        break;
                    case "origWorkStationId":
                        transId.setWorkstationId(Long.parseLong(StringUtils.getValueAsString(field)));
                        break;
                    case "origTransSeq":
                        transId.setTransactionSequence(Long.parseLong(StringUtils.getValueAsString(field)));
                        break;
                    case "origTransBusinessDate":
                        transId.setBusinessDate((Date) field.getValue());
                        break;
                    // The first barcode, serial or fiscal field reached returns at once, and any
                    // id parts read earlier are discarded. The field order therefore decides which
                    // search wins.
                    case "origTransBarcode":
                        return searchByBarcode((String) field.getValue());
                    case "serialNumber":
                        return searchBySerialNumber((String) field.getValue());
                    case "fiscalNumber":
                        return searchByFiscalNumber((String) field.getValue());
                    default:
                        break;
                }
            }
            // Example: location 101, workstation 2 and sequence 345 build one id. Its business
            // date stays unset if that field was absent.
            return _transactionSearchHelper.runQuery(new TransactionSearchCriteria(transId));
        }
        // Null or empty input runs no query.
        return null;
    }

    protected IQueryResultList<DefaultTransactionSummaryModel> searchByBarcode(String barcode) {
        TransactionSearchCriteria criteria = null;
        try {
            PosTransactionId transData = (PosTransactionId) _barcodeTranslator.decode(barcode);
            criteria = new TransactionSearchCriteria(transData);
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }
        return _transactionSearchHelper.runQuery(criteria);
    }

    protected IQueryResultList<DefaultTransactionSummaryModel> searchByFiscalNumber(String fiscalNumber) {
        // Wraps the fiscal-number matches as summary results.
        return new QueryResultList<>(DefaultTransactionSummaryModel.class, TransactionHelper.searchTransactionListByFiscalNumber(fiscalNumber));
    }

    protected IQueryResultList<DefaultTransactionSummaryModel> searchBySerialNumber(String serialNumber) {
        List<TransactionIdSearchResult> transIdResultList = TransactionHelper.searchTransIdFromItemSerial(serialNumber);
        IQueryResultList<DefaultTransactionSummaryModel> resultList = new QueryResultList<>(DefaultTransactionSummaryModel.class);
        // Serial-number matches are copied in as found.
        resultList.addAll(transIdResultList);
        return resultList;
    }

    @Override
    protected void setSelectedResult(IPosTransaction trans) {
        // Stored under the key that the other reprint operations in this package read.
        setScopedValue(ValueKeys.SELECTED_TRANSACTION, trans);
    }
}
