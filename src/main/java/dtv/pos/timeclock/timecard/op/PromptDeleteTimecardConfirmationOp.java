/*
 * Asks the user to confirm deletion of the timecard entry held in scope and records the answer as
 * a timeclock transaction. The prompt shows the entry's date, work code and clock times. On YES
 * the entry is flagged for deletion and queued with a reused or new TIMECLOCK transaction and a
 * journal row built from both, and the transaction is completed. Any other answer cancels an open
 * TIMECLOCK transaction and persists only that. Both paths read SELECTED_TIMECARD_ENTRY, so an
 * earlier op must have set it.
 */
package dtv.pos.timeclock.timecard.op;

import dtv.data2.access.exception.PersistenceException;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.timeclock.TimeClockEntryType;
import dtv.pos.timeclock.TimecardEntryType;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.util.DateUtils;
import dtv.xst.dao.thr.ITimecardEntry;
import dtv.xst.dao.thr.ITimecardJournal;
import dtv.xst.dao.thr.ITimeclockTransaction;

import java.util.Date;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PromptDeleteTimecardConfirmationOp extends AbstractPromptOp {
    private static final Logger logger_ = LogManager.getLogger(PromptDeleteTimecardConfirmationOp.class);
    @Inject private TimeclockHelper _tcHelper;

    @Override
    public String getDefaultPromptKey() {
        return "DELETE_TIMECARD_RECORD";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The four arguments fill the prompt text in this order: the selected timecard date, the
        // work code description, the clock-in time and the clock-out time.
        Date currentDate = (Date) getScopedValue(ValueKeys.SELECTED_TIMECARD_DATE);
        ITimecardEntry entry = (ITimecardEntry) getScopedValue(ValueKeys.SELECTED_TIMECARD_ENTRY);
        // clearDate drops the calendar day so only the time of day is formatted. The clock-out
        // time stays null while the entry has no clock-out, and that null is passed on as the
        // fourth argument.
        Date clockInTime = DateUtils.clearDate(entry.getClockInDateTime());
        Date clockOutTime = null;
        if (entry.getClockOutDateTime() != null) {
            clockOutTime = DateUtils.clearDate(entry.getClockOutDateTime());
        }

        IFormattable[] arguments = {
                _formattables.getLiteral(DateUtils.format(currentDate)),
                _formattables.getLiteral(entry.getWorkCode().getDescription()),
                _formattables.getSimpleFormattable(clockInTime, FormatterType.TIME_MEDIUM),
                _formattables.getSimpleFormattable(clockOutTime, FormatterType.TIME_MEDIUM)
        };
        return arguments;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        if (argEvent.getActionKey() == XstDataActionKey.YES) {
            ITimecardEntry entry = (ITimecardEntry) getScopedValue(ValueKeys.SELECTED_TIMECARD_ENTRY);
            // The entry is flagged and retyped before the journal is created from it below.
            entry.setDelete(true);
            entry.setEntryType(TimecardEntryType.TIMECARD.toString());

            // There may be an existing transaction if we have modified the timecard entry previously
            ITimeclockTransaction trans = (ITimeclockTransaction) _transactionScope.getTransaction(TransactionType.TIMECLOCK);
            if (trans == null) {
                trans = (ITimeclockTransaction) TransactionHelper.createTransaction(TransactionType.TIMECLOCK);
            }

            // The transaction and the entry are registered as pending persistables, while the
            // journal is added only after the transaction is completed.
            TransactionHelper.addPersistable(trans);
            TransactionHelper.addPersistable(entry);
            ITimecardJournal journal = _tcHelper.createTimecardJournal(entry, trans);
            // The transaction takes its timecard key (business date, entry id and sequence) and
            // its work code from the journal, so it points at the entry row being deleted.
            trans.setTimecardEntryBusinessDate(journal.getBusinessDate());
            trans.setTimecardEntryId(journal.getTimecardEntryId());
            trans.setTimecardEntrySeq(journal.getTimecardEntrySeq());
            trans.setTimeclockEntryCodes(TimeClockEntryType.TIMECARD_MAINTENANCE.getName());
            trans.setWorkCodes(journal.getWorkCode());
            TransactionHelper.completeTransaction(trans, TransactionStatus.COMPLETE);
            TransactionHelper.addPersistable(journal);
            return super.handleDataAction(argEvent);
        }

        // Any action other than YES ends here, and an open TIMECLOCK transaction is completed as
        // cancelled.
        ITimeclockTransaction trans = (ITimeclockTransaction) _transactionScope
                .getTransaction(TransactionType.TIMECLOCK);

        if (trans != null) {
            TransactionHelper.completeTransaction(trans, TransactionStatus.CANCEL);
            try {
                // Pending persistables are discarded first so that only the cancelled transaction
                // is written. A persistence failure is logged and the chain still ends.
                TransactionHelper.getPersistables().clear();
                TransactionHelper.persistTransaction(trans);
            } catch (PersistenceException ex) {
                logger_.error("Exception caught trying to persist cancelled timecard entry transaction.", ex);
            }
        }
        return HELPER.completeCurrentChainResponse();
    }

}
