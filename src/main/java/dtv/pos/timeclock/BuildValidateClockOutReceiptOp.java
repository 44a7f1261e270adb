/*
 * Builds the validation receipts for a clock-out. The timeclock transaction is taken from scope,
 * and only when its entry codes match the CLOCK_OUT name, ignoring case, is the selected timecard
 * entry wrapped with it in a ClockOutReceiptObject. The receipt builder turns that object into
 * receipts, which are stored in scope as a RcptStack. The operation completes the same way whether
 * or not receipts were built.
 */
package dtv.pos.timeclock;

import dtv.hardware.posprinting.RcptStack;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.hardware.rcptbuilding.IRcptBuilder;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.thr.ITimecardEntry;
import dtv.xst.dao.thr.ITimeclockTransaction;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Will construct receipt for validate clock out transaction.
 */
public class BuildValidateClockOutReceiptOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(BuildValidateClockOutReceiptOp.class);

    @Inject
    private IRcptBuilder _rcptBuilder;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ITimeclockTransaction trans =
                (ITimeclockTransaction) _transactionScope.getTransaction(TransactionType.TIMECLOCK);

        // With no timeclock transaction in scope, or any other entry code, no receipts are placed
        // in scope.
        if (trans != null
            && trans.getTimeclockEntryCodes().equalsIgnoreCase(TimeClockEntryType.CLOCK_OUT.getName())) {
            logger_.debug("This is clock out transaction, building validate clock out receipt.");
            ClockOutReceiptObject obj =
                    new ClockOutReceiptObject((ITimecardEntry) getScopedValue(ValueKeys.SELECTED_TIMECARD_ENTRY),
                            trans);

            IRcpt[] newRcpts = _rcptBuilder.getRcpts(obj);
            setScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK, new RcptStack(newRcpts));
        }

        return HELPER.completeResponse();
    }

}
