package dtv.pos.systemcycle.endofday;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Date;
import java.util.Objects;

/**
 * Worker to create and persist an end of retail location period transaction.
 */

public class CreateEndOfRetailPeriodTransWorker
extends AbstractWorker {

    /**
     * Fails at once with the key name in the message if no period was chosen earlier in the flow.
     * This keeps a close transaction from being created without a date.
     */
    protected void performWorkImpl() {
        // Gotta fetch the last date the user selected to complete.
        Date dateToEnd = Objects.requireNonNull((Date) getScopedValue(ValueKeys.BUSINESS_PERIOD_TO_END),
                                                () -> ValueKeys.BUSINESS_PERIOD_TO_END.getName()
                                                                + " not found in scope");
        
        IPosTransaction trans = TransactionHelper
                        .createTransaction(TransactionType.SYSTEM_CLOSE, null, false, dateToEnd);

        // Completed before it is persisted, so the stored SYSTEM_CLOSE transaction carries the
        // COMPLETE status.
        TransactionHelper.completeTransaction(trans, TransactionStatus.COMPLETE);
        TransactionHelper.persistTransaction(trans);
    }

}
