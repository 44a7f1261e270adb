package dtv.pos.register.returns.verification;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnManager;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Prepares the original transaction in scope for display and flags the original transaction list for display if
 * configured.
 *
 */
public class DisplayReturnOriginalTransOp extends Operation {

    @Inject private ReturnManager _returnMgr;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // Check current transaction for information needed
        IRetailTransaction currOrigTrans = (IRetailTransaction) getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);

        // Make sure the extended amounts of the original lines are displayed
        forceExtendedPriceDisplay(currOrigTrans);

        // Check whether we should even enter the workflow
        if (_sysConfig.getPromptOriginalTransactionListUponEntry()) {
            // This only ever sets the flag to true; when the setting is off, any value already on
            // the return manager is left as it is.
            _returnMgr.setShowOriginalTransactionListUponEntry(true);
        }

        return HELPER.completeResponse();
    }

    /**
     * Determines operation's applicability. Applicable if there is an original transaction in scope.
     *
     * @return {@code True} if operation is applicable.
     */
    @Override
    public boolean isOperationApplicable() {
        IRetailTransaction currOrigTrans = (IRetailTransaction) getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
        return currOrigTrans != null;
    }

    /**
     * Clears the ForceZeroExtendedAmt property of the non-void lines in this transaction so that a zero price will not
     * show up in the formatter.
     *
     * @param argReturnTransaction the original transaction for the return items
     */
    protected void forceExtendedPriceDisplay(IRetailTransaction argReturnTransaction) {
        // handleOpExec passes the scoped transaction without a null check; isOperationApplicable
        // returns false when it is missing.
        for (ISaleReturnLineItem origLine : argReturnTransaction.getLineItems(ISaleReturnLineItem.class)) {
            // Voided lines keep their current flag.
            if (!origLine.getVoid()) {
                origLine.setForceZeroExtendedAmt(false);
            }
        }
    }

}
