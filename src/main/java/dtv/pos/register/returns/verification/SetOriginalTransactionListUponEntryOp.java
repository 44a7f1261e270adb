package dtv.pos.register.returns.verification;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnManager;

import javax.inject.Inject;

/**
 * This {@code Op} is responsible for showing the original transaction list upon entry when no
 * item id was entered.
 *
 */
public class SetOriginalTransactionListUponEntryOp extends Operation {

    @Inject private ReturnManager _returnMgr;
    @Inject private SysConfigAccessor _sysConfig;

    /**
     * The indicator is reset before branching, so the list is shown at most once per setting,
     * whichever branch runs.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Reset the indicator
        _returnMgr.setShowOriginalTransactionListUponEntry(false);
        // An item id was entered, so the chain continues without the list.
        if (getScopedValue(ValueKeys.ENTERED_ITEM_ID) != null) {
            return HELPER.completeResponse();
        } else {
            // No item id was entered, so prompt for choosing the original transaction from the
            // transaction list.
            return HELPER.getCompleteStackChainResponse(
                    OpChainKey.valueOf("VIEW_ORIGINAL_TRANSACTION"));
        }
    }

    /**
     * Applicable only if prompting the original transaction list upon entry is configured and the
     * return manager indicates the list should be shown.
     *
     */
    @Override
    public boolean isOperationApplicable() {
        // The configuration switch is checked first. When it is off, the return manager indicator
        // is never read or reset.
        if (!_sysConfig.getPromptOriginalTransactionListUponEntry()) {
            return false;
        }
        return _returnMgr.getShowOriginalTransactionListUponEntry();
    }
}
