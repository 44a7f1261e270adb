/*
 * Offers a yes/no prompt only when a transaction exists, configuration disallows verified-return
 * changes, and at least one sale line is a return whose return type code matches VERIFIED.
 */
package dtv.pos.register.tax;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

/**
 * Yes/no prompt shown when the transaction contains a verified return and
 * verified return changes are not allowed.
 */
public class PromptTransTaxVerifiedReturnOp extends PromptYesNoOp {

    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_VERIFIED_RETURN_TAX_NOT_APPLICABLE";
    }

    @Override
    public boolean isOperationApplicable() {
        IPosTransaction tran = _transactionScope.getTransaction();
        if (tran != null && !ConfigurationMgr.allowVerifiedReturnChanges()) {
            List<IRetailTransactionLineItem> items = tran.getSaleLineItems();
            // The loop returns on the first matching line; lines that are not ISaleReturnLineItem,
            // or are not flagged as returns, are skipped.
            for (IRetailTransactionLineItem item : items) {
                if (item instanceof ISaleReturnLineItem) {
                    ISaleReturnLineItem lineItem = (ISaleReturnLineItem) item;
                    if (lineItem.getReturn() &&
                        ReturnType.VERIFIED.matches(lineItem.getReturnTypeCode())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
