/*
 * Runs the framework's no-prompt validation for a returned sale line. On success it moves the
 * return manager's threshold status from EVALUATED to VALIDATED. When the op runs again after an
 * error message prompt, it first clears the entered quantity and price, so the rejected values are
 * not validated again.
 */
package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

public class ValidateTotalReturnPriceExistingItemOp extends ValidationWithoutPromptOp {

    @Inject private ReturnManager _returnMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
            if(getOpState() == ERROR_MESSAGE_PROMPT) {
                clearScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
                clearScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
            }
        return super.handleOpExec(argEvent);
    }

    /**
     * Applicable only when the current sale line is a return.
     */
    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Only return lines qualify, and a sale line is expected in scope.
        return lineItem.getReturn();
    }

    @Override
    protected IOpResponse handleValid(IXstEvent argEvent) {
        ReturnManager.ThresholdStat thresholdStat = _returnMgr.getThresholdStat();
        // Any other status, including null, is left unchanged.
        if(thresholdStat != null && thresholdStat.equals(ReturnManager.ThresholdStat.EVALUATED)) {
            _returnMgr.setThresholdStat(ReturnManager.ThresholdStat.VALIDATED);
        }

        return HELPER.completeResponse();
    }
}
