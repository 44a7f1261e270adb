/*
 * Turns the receipts the user selected into a receipt stack flagged as a reprint and puts it on
 * scope. When at least one receipt was chosen, it also saves a security log entry for the selected
 * transaction. With no selection, the stack is empty and nothing is logged.
 */
package dtv.pos.register.reprint;

import dtv.hardware.posprinting.RcptStack;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.logbuilder.LogBuilder;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityLogModel;
import dtv.util.TypeSafeMapKey;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class GetReprintRcptsOp
        extends Operation {

    private static final IRcpt[] EMPTY = new IRcpt[0];

    @Inject private LogBuilder _logBuilder;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction tran = getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        // This is the shared empty default, so an absent selection yields a stack with no receipts
        // rather than null.
        IRcpt[] rcpts = EMPTY;

        List<IRcpt> receiptsSelected = getScopedValue(ValueKeys.SELECTED_RCPTS);
        if (receiptsSelected != null) {
            // The array is presized, so toArray fills it in place.
            rcpts = new IRcpt[receiptsSelected.size()];
            rcpts = receiptsSelected.toArray(rcpts);
        }

        RcptStack rcptStack = new RcptStack(rcpts);
        rcptStack.setIsReprint(true);
        // The stack is stored even when empty. CreateReprintReceiptTransactionWorker.isApplicable
        // checks whether this stack is empty.
        setScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK, rcptStack);

        if (rcpts.length > 0) {
            ReprintModel model = new ReprintModel(tran);

            Map<TypeSafeMapKey<?>, Object> settings = new HashMap<>();
            // The same model is given as the log entry and as the security log model setting.
            settings.put(ISecurityLogModel.PROP_SECURITY_LOG_MODEL, model);
            _logBuilder.saveLogEntry(model, settings);
        }

        return HELPER.completeResponse();
    }
}
