/*
 * Prompts about a mismatch between the declared total for the tender being counted and the amount
 * stored on the selected safe bag. The prompt runs only when the bag has an amount and the two
 * differ. A NO answer backs up a step, and a prompt response moves on to the
 * TILL_COUNT_DISCREPANCY_REASON chain. Both SELECTED_SAFE_BAG and CURRENT_TENDER_COUNT_ITEM must
 * already be in scope.
 */
package dtv.pos.till.count;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tsn.ISafeBag;

public class PromptSafeBagDiscrepancyOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "SAFE_BAG_DECLARE_DISCREPANCY";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("TILL_COUNT_DISCREPANCY_REASON"));
    }

    @Override
    public boolean isOperationApplicable() {
        boolean applicable = false;
        ISafeBag safeBag = (ISafeBag) getScopedValue(ValueKeys.SELECTED_SAFE_BAG);
        CountSummaryItem countItem = (CountSummaryItem) getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);
        
        // A bag with no amount is never treated as a discrepancy. compareTo ignores scale, so
        // 100.0 against 100.00 counts as equal and the prompt is skipped. A missing bag or count
        // item in scope throws here.
        if (safeBag.getAmount() != null &&
                (countItem.getTotalDeclaredAmount().compareTo(safeBag.getAmount()) != 0)) {
            applicable = true;
        }
        
        return applicable;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // NO returns to the previous step instead of completing, and every other key falls through
        // to the parent's handling.
        if (XstDataActionKey.NO.equals(argEvent.getActionKey())) {
            return HELPER.getBackupResponse();
        }
        return super.handleDataAction(argEvent);
    }

}
