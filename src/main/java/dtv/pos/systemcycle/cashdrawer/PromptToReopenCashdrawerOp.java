/*
 * Offers to reopen a cash drawer by prompting and then deferring to the chain-running base op. It
 * applies only when rolling close and its auto-open setting are both enabled.
 */
package dtv.pos.systemcycle.cashdrawer;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptRunChainOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Closes and opens a cashdrawer.
 * 
 */
@SuppressWarnings("serial")
public class PromptToReopenCashdrawerOp extends PromptRunChainOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    @SuppressWarnings("static-method")
    public String getDefaultPromptKey() {
        return "REOPEN_CASHDRAWER";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Receipt state from the earlier transaction is cleared before the base op continues.
        // Without this, the chained ops could start with a stale receipt source or receipt stack.
        _transactionScope.clearValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE);
        clearScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);
        return super.handlePromptResponse(argEvent);
    }

    /**
     * Overridden to not apply when rolling close is turned off
     */
    @Override
    @SuppressWarnings({"boxing"})
    public boolean isOperationApplicable() {

    	return ConfigurationMgr.getRollingCloseType().enabled() && _sysConfig.isRollingCloseAutoOpenEnabled();

	}
}
