/*
 * Reads the current transaction from the transaction scope and, only if one exists, hands the
 * scoped current inventory document to the log builder to be saved as a log entry.
 */
package dtv.pos.inventory.op;

import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Creates the log record for the current inventory document.
 */
public class WriteLogEntryForCurrentDocWorker extends AbstractWorker {

    @Inject
    private ILogBuilder _logBuilder;
    @Inject
    private TransactionScope _transactionScope;

    @Override
    protected void performWorkImpl() {
        IPosTransaction transaction = _transactionScope.getTransaction();
        // Without an active transaction nothing is logged.
        if (transaction != null) {
            IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
            _logBuilder.saveLogEntry(doc);
        }
    }
}
