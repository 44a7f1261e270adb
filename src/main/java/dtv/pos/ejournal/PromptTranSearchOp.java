/*
 * Drives the transaction search form: it builds an edit model, listens for transaction-barcode and
 * other MSR hardware input, and turns either a form submission or a scan into a search. A scanned
 * transaction id fills the business date, sequence range and register range in the model, then
 * takes the same submission path as a typed search. That path maps the model into search criteria,
 * may hand off to a check-number prompt chain, rejects reversed date or time ranges, runs the
 * query, and on a hit stores the criteria in scope for later ops. Every error prompt sets
 * SHOWING_ERROR_PROMPT so that a following ACCEPT restarts the form.
 */
package dtv.pos.ejournal;

import com.github.dozermapper.core.Mapper;

import dtv.hardware.events.AbstractInputEvent;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.events.TransactionScanEvent;
import dtv.hardware.types.InputType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.DozerFactoryWrapperBean;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.query.results.DefaultTransactionSummaryModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PromptTranSearchOp extends AbstractFormOp<EjournalEditModel> implements
        IXstEventObserver {
    /**
     * Compared by identity in handleDataAction; that action starts the op chain of the same name.
     */
    protected static final IXstDataActionKey EJOURNAL_MICR_SCAN =
            XstDataActionKey.valueOf("EJOURNAL_MICR_SCAN");
    /**
     * Chosen only when system configuration asks for the MICR button on the search form.
     */
    protected static final DataActionGroupKey EJOURNAL_MICR_SCAN_ACTION_GROUP =
            DataActionGroupKey.createForName("DEFAULT_EJOURNAL_MICR_SCAN");

    /**
     * Copied into each instance's eventList_ by the constructor, so this shared array itself is
     * never handed out.
     */
    private static final IXstEventType[] EVENTS =
            { InputType.INPUT_MSR_OTHER, InputType.INPUT_TRANSACTION };
    private static final Logger logger_ = LogManager.getLogger(PromptTranSearchOp.class);
    private static final String INVALID_DATE_TIME_RANGE_PARAMETER_PROMPT =
            "REPORT_INVALID_DATE_TIME_RANGE_PARAMETER";

    @Inject private DozerFactoryWrapperBean _dozerMapper;
    @Inject private TransactionSearchHelper _transactionSearchHelper;

    private final List<IXstEventType> eventList_;
    /**
     * Set before each error prompt; handleDataAction checks it so ACCEPT on that prompt restarts
     * the op instead of reaching the base class.
     */
    protected final IOpState SHOWING_ERROR_PROMPT = new OpState("SHOWING_ERROR_PROMPT");

    @Inject private SysConfigAccessor _sysConfig;

    public PromptTranSearchOp() {
        eventList_ = new ArrayList<IXstEventType>(Arrays.asList(EVENTS));
    }

    public Class<?>[] getObservedEventInterfaces() {
        return new Class<?>[] { IHardwareInputEvent.class };
    }

    public IXstEventType[] getObservedEvents() {
        // Builds a new array on each call, so a caller changing the result does not change the
        // observed events.
        return eventList_.toArray(new IXstEventType[eventList_.size()]);
    }

    @Override
    protected EjournalEditModel createModel() {
        EjournalEditModel model = new EjournalEditModel();
        // handleInitialState calls init again on every restart, so a fresh model and a restarted
        // one start from the same values.
        model.init();
        return model;
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        // When the flag is off, the inherited action group is used unchanged.
        if (_sysConfig.showMicrButtonOnTransactionSearchForm()) {
            return EJOURNAL_MICR_SCAN_ACTION_GROUP;
        }
        else {
            return super.getActionGroupKey();
        }
    }

    @Override
    protected String getFormKey() {
        return "TRANSACTION_SEARCH";
    }

    protected String getNoCriteriaPrompt() {
        return "TRAN_SEARCH_NO_CRITERIA";
    }

    protected String getNoResultsPromptKey() {
        return "TRAN_SEARCH_NO_MATCHES";
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        IOpResponse rtn = null;
        boolean badBarcode = false;
        // Events that are not AbstractInputEvent get a null response with no state change.
        if (argAction instanceof AbstractInputEvent) {
            if (argAction instanceof TransactionScanEvent) {
                PosTransactionId id = ((TransactionScanEvent) argAction).getTransactionId();
                if (id != null) {
                    EjournalEditModel model = getModel();
                    // An organization id of zero or less is replaced in place by the configured
                    // one.
                    if (id.getOrganizationId() <= 0l) {
                        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
                    }
                    model.setValue("tranBusinessDateSearch", id.getBusinessDate());
                    // Start and end get the same value, so the search covers only the scanned
                    // transaction; for sequence 57 on register 3, the ranges are 57..57 and 3..3.
                    model.setValue("tranIdStart", id.getTransactionSequence());
                    model.setValue("tranIdEnd", id.getTransactionSequence());
                    model.setValue("registerIdStart", id.getWorkstationId());
                    model.setValue("registerIdEnd", id.getWorkstationId());
                    // Goes through the normal submission path, so a scan is validated and searched
                    // exactly like typed criteria.
                    return handleFormResponse(argAction);
                }
                else {
                    badBarcode = true;
                }
            }
            else {
                // Any input event other than a transaction scan, such as another MSR read, is
                // treated like a scan with no id and shows the bad-barcode prompt.
                badBarcode = true;
            }
            if (badBarcode) {
                setOpState(SHOWING_ERROR_PROMPT);
                rtn = HELPER.getPromptResponse("EJOURNAL_BAD_BARCODE_READ");
            }
        }
        return rtn;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IOpResponse response;
        if (argAction.getActionKey() == EJOURNAL_MICR_SCAN) {
            response =
                    HELPER.getWaitStackChainResponse(OpChainKey.valueOf("EJOURNAL_MICR_SCAN"));
        }

        else if (SHOWING_ERROR_PROMPT.equals(getOpState())
                && XstDataActionKey.ACCEPT.equals(argAction.getActionKey())) {
            // ACCEPT while an error prompt is showing re-initialises the model and reruns the base
            // initial-state handling.
            response = this.handleInitialState();
        }
        else {
            response = super.handleDataAction(argAction);
        }

        return response;
    }

    @Override
    protected IOpResponse handleDisplayAgain() {
        EjournalEditModel model = getModel();
        // Criteria are stored only after a successful search, so on redisplay the check number and
        // serial come from that search; without criteria the model is left as it is.
        ITransactionSearchCriteria criteria =
                (ITransactionSearchCriteria) getScopedValue(ValueKeys.EJOURNAL_SEARCH_CRITERIA);
        if (criteria != null) {
            model.setCheckNumber(criteria.getCheckNumber());
            model.setCheckSerialNumber(criteria.getCheckSerialNumber());
        }
        return super.handleDisplayAgain();
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        EjournalEditModel model = getModel();
        Mapper mapper = _dozerMapper.getMapper();
        // The criteria are mapped from the model before commitChanges, and this same object is
        // later stored in scope.
        TransactionSearchCriteria criteria =
                mapper.map(model, TransactionSearchCriteria.class);
        model.commitChanges();

        String checkingAcctNum = model.getCheckNumber();
        String checkingAcctSer = model.getCheckSerialNumber();
        // Check if Checking Account Number has value and Checking Serial Number doesn't
        if (checkingAcctNum != null && checkingAcctSer == null) {
            // This returns before validation and the query, so no search runs until a serial
            // number is present.
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("EJOURNAL_MICR_CHECKNUMER_PROMPT"));
        }
        // A failed range check keeps the criteria out of scope and shows the invalid-range prompt.
        if (!validateSearchCriteria(criteria)) {
            setOpState(SHOWING_ERROR_PROMPT);
            return HELPER.getPromptResponse(INVALID_DATE_TIME_RANGE_PARAMETER_PROMPT);
        }
        DefaultTransactionSummaryModel[] results =
                _transactionSearchHelper.runTransactionSearchQuery(model);
        // Reset after every query, whatever it found, so the next submission with only an account
        // number again leads to the check-number prompt.
        model.setCheckSerialNumber(null);
        model.setManualEntry(false);
        if (logger_.isDebugEnabled()) {
            String message =
                    (results != null) ? "found " + results.length + " items:"
                            + Arrays.toString(results) : "found no results";
            logger_.debug(message);
        }
        // A null result and an empty array both show the no-matches prompt and leave the scoped
        // criteria untouched.
        if (results == null || results.length == 0) {
            setOpState(SHOWING_ERROR_PROMPT);
            return HELPER.getPromptResponse(getNoResultsPromptKey());
        }
        else {
            // ViewEJournalOp reads these criteria to rerun the search for its summary form.
            setScopedValue(ValueKeys.EJOURNAL_SEARCH_CRITERIA, criteria);
            return HELPER.completeResponse();
        }
    }

    @Override
    protected IOpResponse handleInitialState() {
        getModel().init();
        return super.handleInitialState();
    }

    /**
     * Returns false only when both bounds of a pair are set and the end is strictly before the
     * start; equal bounds pass and a missing bound skips that check. Dates and times are checked
     * separately, so a start time of 14:00 with an end time of 09:00 fails even if the end date is
     * days later.
     */
    protected boolean validateSearchCriteria(TransactionSearchCriteria criteria) {
        if ((criteria.getEndDate() != null) && (criteria.getStartDate() != null)) {
            if (criteria.getEndDate().before(criteria.getStartDate())) {
                return false;
            }
        }
        if ((criteria.getEndTime() != null) && (criteria.getStartTime() != null)) {
            if (criteria.getEndTime().before(criteria.getStartTime())) {
                return false;
            }
        }
        return true;
    }
}
