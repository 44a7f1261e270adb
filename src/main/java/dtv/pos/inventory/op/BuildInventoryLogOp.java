package dtv.pos.inventory.op;

import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

/**
 * Used to build an inventory log. Saves a log entry for the current inventory document through the log builder.
 *
 */
public class BuildInventoryLogOp extends Operation {

    @Inject private ILogBuilder _logBuilder;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        // Logs the current inventory document, which an earlier step must have put in scope.
        _logBuilder.saveLogEntry(doc);
        return HELPER.completeResponse();
    }
}
