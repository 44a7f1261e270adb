package dtv.pos.workorder.account;

import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.dao.cwo.IWorkOrderCategory;
import dtv.xst.dao.cwo.WorkOrderPriceCodeType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This operation prompts for a price code.
 *
 */
public class PromptWorkOrderPriceCodeOp extends PromptModifyPriceCodeOp {
    private static final Logger _logger = LogManager.getLogger(PromptWorkOrderPriceCodeOp.class);

    /**
     * @return   true when the work order category requires a price code prompt
     */
    @Override
    public boolean isOperationApplicable() {
        // Checking applicability has a side effect: when the category needs no prompt, the
        // account's price code is set to CHARGEABLE.
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        IWorkOrderCategory cat = account.getWorkOrderAccountCategory();
        // With no category, a warning is logged, the prompt is skipped and the price code is left
        // as it was.
        if (cat == null) {
            _logger.warn("Work order category is null");
            return false;
        }
        boolean doPrompt = cat.getPromptForPriceCode();
        if (!doPrompt) {
            // if we don't prompt then we always take the default to be chargable.
            account.setWorkOrderAccountPriceCode(_workOrderHelper.getWorkOrderPriceCode(WorkOrderPriceCodeType.CHARGEABLE.getName()));
        }
        return doPrompt;
    }
}
