package dtv.pos.timeclock.timecard.op;

import dtv.data2.access.IDataModel;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.DaoEditModel;
import dtv.pos.framework.form.EditModelKey;
import dtv.pos.framework.form.EditModelMapper;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.timeclock.TimeClockEntryType;
import dtv.pos.timeclock.TimecardEntryType;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.pos.timeclock.timecard.model.TimecardRecordEditModel;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.hrs.IWorkCodes;
import dtv.xst.dao.thr.ITimecardEntry;
import dtv.xst.dao.thr.ITimeclockTransaction;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prompts for information to change the timecard record for the selected employee.
 */
public class PromptChangeTimecardRecordOp extends AbstractFormOp<TimecardRecordEditModel> {

    private static final Logger logger_ = LogManager.getLogger(PromptChangeTimecardRecordOp.class);
    /**
     * Per-instance marker set on exit, so a later data action ends the chain instead of reaching
     * the form.
     */
    private final IOpState ABORT_CHANGES = new OpState("ABORT_CHANGES");
    // Flag to determine if the first entry in the get list should be automatically selected when
    // the form is initially displayed. When set to true, if the Work Code is not already set
    // in the model, the first become the default selection. Defaults to false.
    private boolean autoSelectFirstEntry_ = false;

    @Inject
    private TimeclockHelper _tcHelper;

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched ignoring case; other names go to the parent.
        if ("AUTO_SELECT_FIRST_ENTRY".equalsIgnoreCase(argName)) {
            autoSelectFirstEntry_ = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected TimecardRecordEditModel createModel() {
        TimecardRecordEditModel model = null;
        ITimeclockTransaction trans = (ITimeclockTransaction) _transactionScope
                .getTransaction(TransactionType.TIMECLOCK);
        ITimecardEntry entry = null;

        // No open timeclock transaction means a new record: a transaction is created and
        // getTimecardEntry supplies the entry, which subclasses may override to build one.
        // Otherwise the entry in scope is edited.
        if (trans == null) {
            trans = (ITimeclockTransaction) TransactionHelper.createTransaction(TransactionType.TIMECLOCK);
            trans.setTimecardEntryBusinessDate((Date) getScopedValue(ValueKeys.SELECTED_TIMECARD_DATE));
            entry = getTimecardEntry(trans);
        } else {
            entry = (ITimecardEntry) getScopedValue(ValueKeys.SELECTED_TIMECARD_ENTRY);
        }

        // Always tagged as timecard maintenance, for both new and existing transactions.
        trans.setTimeclockEntryCodes(TimeClockEntryType.TIMECARD_MAINTENANCE.getName());
        // A null entry leaves the model null.
        if (entry != null) {
            // If this value is already set to true, then it is being updated and the entries must
            // be stored for the journal.
            if (entry.getUpdateFlag()) {
                trans.setOldClockInDateTime(entry.getClockInDateTime());
                trans.setOldClockOutDateTime(entry.getClockOutDateTime());
                trans.setOldWorkCode(entry.getWorkCode());
            }

            // Pre-set the entry type, the timecard date, and store it for the rest of the processing
            // to reference
            entry.setEntryType(TimecardEntryType.TIMECARD.toString());
            // The timecard date is reset from scope even on an existing entry.
            entry.setTimecardDate((Date) getScopedValue(ValueKeys.SELECTED_TIMECARD_DATE));
            setScopedValue(ValueKeys.SELECTED_TIMECARD_ENTRY, entry);

            IDataModel[] objects = { entry };
            model = (TimecardRecordEditModel) EditModelMapper.getInstance().mapDao(EditModelKey.valueOf("TIMECARD_RECORD"),
                    objects, false);
            // The model does not save on commit; persisting is left to a later step such as
            // PersistTimecardRecordOp.
            model.setPersistOnCommit(false);
        }
        return model;
    }

    @Override
    protected String getFormKey() {
        return "TIMECARD_RECORD";
    }

    /**
     * Gets and populates the {@link ITimecardEntry} which is used to create the
     * {@link TimecardRecordEditModel}. Will retrieve an existing timecard entry from
     * sscope.
     * 
     * @param argTransaction
     *            The transaction to be used to create the model
     * @return Employee Timecard entry object
     */
    protected ITimecardEntry getTimecardEntry(ITimeclockTransaction argTransaction) {
        return (ITimecardEntry) getScopedValue(ValueKeys.SELECTED_TIMECARD_ENTRY);
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        // After exit the form is not processed further; the current chain is completed.
        if (getOpState() == ABORT_CHANGES) {
            return HELPER.completeCurrentChainResponse();
        } else {
            return super.handleBeforeDataAction(argAction);
        }
    }

    /**
     * Handle exit of response. Cancels the {@link ITimeclockTransaction} and runs the chain that
     * cancels the timeclock transaction.
     */
    @Override
    protected IOpResponse handleExit() {
        ITimeclockTransaction trans = (ITimeclockTransaction) _transactionScope
                .getTransaction(TransactionType.TIMECLOCK);
        // The transaction is cancelled before the cancel chain is pushed onto the wait stack.
        TransactionHelper.completeTransaction(trans, TransactionStatus.CANCEL);
        setOpState(ABORT_CHANGES);
        return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("CANCEL_TIMECLOCK_TRANSACTION"));
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        DaoEditModel model = (DaoEditModel) argEvent.getData();
        // Commit first so the scoped entry, which backs this model, holds the edits before the
        // open flag and duration are derived.
        model.commitChanges();
        ITimecardEntry entry = (ITimecardEntry) getScopedValue(ValueKeys.SELECTED_TIMECARD_ENTRY);
        // An entry without a clock-out time stays open.
        if (entry.getClockOutDateTime() != null) {
            entry.setOpenRecord(false);
        } else {
            entry.setOpenRecord(true);
        }
        IWorkCodes workCode = entry.getWorkCode();
        ITimeclockTransaction trans = (ITimeclockTransaction) _transactionScope
                .getTransaction(TransactionType.TIMECLOCK);
        // Copy the edited work code, business date and update flag onto the transaction.
        trans.setWorkCodes(workCode);
        trans.setTimecardEntryBusinessDate(entry.getBusinessDate());
        trans.setUpdateFlag(entry.getUpdateFlag());

        if (entry.getClockOutDateTime() != null) {
            // Milliseconds between rounded clock-out and clock-in; for example, if they round to
            // 17:00 and 09:00 the duration is 28,800,000 (8 hours).
            long duration = _tcHelper.roundTimecardEntry(entry.getClockOutDateTime()).getTime()
                    - _tcHelper.roundTimecardEntry(entry.getClockInDateTime()).getTime();
            entry.setDuration(duration);
        } else {
            logger_.debug("Clock out date time is null, change the duration to 0." + entry);

            // Open entries get a duration of zero.
            entry.setDuration(0L);
        }
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handleInitialState() {
        IOpResponse opResponse = super.handleInitialState();
        // Without the parameter the form is shown exactly as the parent built it.
        if (!autoSelectFirstEntry_) {
            return opResponse;
        }

        // If the Auto Select First Entry is set to true and a Work Code has not been pre-selected,
        // select the first entry in the list of possible values
        try {
            IEditModel editModel = getModel();
            Object value = editModel.getValue("workCode");
            if (value == null) {
                List<?> possibleValues = editModel.getEnumeratedPossibleValues("workCode");
                // Only a wrapped code value is used; any other first element leaves the field
                // empty.
                if (possibleValues != null && possibleValues.size() > 0
                        && possibleValues.get(0) instanceof CodeEnumValueWrapper) {
                    editModel.setValue("workCode", ((CodeEnumValueWrapper) possibleValues.get(0)).getActualValue());
                }
            }
        } catch (Exception e) {
            // A failure here is only logged, and the form is still shown.
            logger_.error("There was a problem selecting the first Work Code.", e);
        }
        return opResponse;
    }
}
