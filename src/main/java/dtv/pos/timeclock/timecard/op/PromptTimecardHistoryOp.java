/*
 * Lists the change history of the timecard entry held in SELECTED_TIMECARD_ENTRY, building one
 * record for each journal row that has a timeclock transaction. The timeclock helper supplies the
 * journals for the entry and the transaction behind each one. The first record built is flagged as
 * the create record.
 */
package dtv.pos.timeclock.timecard.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.pos.timeclock.timecard.model.TimecardHistoryModifiedRecord;
import dtv.xst.dao.thr.ITimecardEntry;
import dtv.xst.dao.thr.ITimecardJournal;
import dtv.xst.dao.thr.ITimeclockTransaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompts to show the entry history
 */
public class PromptTimecardHistoryOp extends AbstractListPromptOp {
    @Inject private TimeclockHelper _timeClockHelper;

    @Override
    public String getDefaultPromptKey() {
        return "TIMECARD_HISTORY";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_TIMECARD_HISTORY_FOUND";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // With no entry in scope, an empty array is returned rather than null.
        ITimecardEntry entry = (ITimecardEntry) getScopedValue(ValueKeys.SELECTED_TIMECARD_ENTRY);
        // Exit early on null
        if (entry == null)
            return new Object[0];
        List<TimecardHistoryModifiedRecord> timecardHistoryRecs = new ArrayList<>();
        // The order of this list from the helper decides which record is marked as the create
        // record below.
        List<ITimecardJournal> journals = _timeClockHelper.getTimecardJournals(entry);

        for (Iterator<ITimecardJournal> it = journals.iterator(); it.hasNext();) {
            ITimecardJournal journal = it.next();
            ITimeclockTransaction tran = _timeClockHelper.getTimeclockTransaction(journal);
            // Skip journals without a transaction
            if (tran != null) {
                // Each record pairs a journal row with the transaction that produced it.
                TimecardHistoryModifiedRecord record = new TimecardHistoryModifiedRecord(tran, journal);
                timecardHistoryRecs.add(record);
            }
        }

        // The first record is the one that created the entry
        if (!timecardHistoryRecs.isEmpty()) {
            // Because journals without a transaction are skipped, the flag goes to the earliest
            // journal that has one, which may not be the first journal returned.
            timecardHistoryRecs.get(0).setCreateRecord(true);
        }
        return timecardHistoryRecs.toArray();
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
