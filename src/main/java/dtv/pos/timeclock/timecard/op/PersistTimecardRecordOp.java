/*
 * Finishes the timeclock maintenance transaction begun by PromptChangeTimecardRecordOp: it marks
 * the transaction complete, builds a timecard journal from the edited entry and the transaction,
 * and persists the transaction together with the entry and journal. It relies on
 * SELECTED_TIMECARD_ENTRY and the TIMECLOCK transaction having been put in scope by the prompt
 * ops.
 */
package dtv.pos.timeclock.timecard.op;

import dtv.data2.access.IPersistable;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.xst.dao.thr.ITimecardEntry;
import dtv.xst.dao.thr.ITimecardJournal;
import dtv.xst.dao.thr.ITimeclockTransaction;

import javax.inject.Inject;

/**
 * Persists the timecard record processed in the add/change timecard record ops.
 */
public class PersistTimecardRecordOp extends Operation {

    @Inject
    private TimeclockHelper _tcHelper;

    /**
     * Complete the transaction and persist all communicated data.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ITimecardEntry entry = (ITimecardEntry) getScopedValue(ValueKeys.SELECTED_TIMECARD_ENTRY);
        ITimeclockTransaction trans = (ITimeclockTransaction) _transactionScope
                .getTransaction(TransactionType.TIMECLOCK);
        // The transaction is completed first so it is persisted with COMPLETE status.
        TransactionHelper.completeTransaction(trans, TransactionStatus.COMPLETE);
        ITimecardJournal journal = _tcHelper.createTimecardJournal(entry, trans);
        // Entry and journal are added to the shared persistables, and everything collected there
        // is saved along with the transaction.
        TransactionHelper.getPersistables().addAllObjects(new IPersistable[] { entry, journal });
        TransactionHelper.persistTransaction(trans, TransactionHelper.getPersistables().getObjects());
        return HELPER.completeResponse();
    }

}
