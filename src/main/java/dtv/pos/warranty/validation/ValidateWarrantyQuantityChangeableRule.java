/*
 * Decides whether the quantity on the current sale line may be edited when it is a warranty line.
 * Return warranty lines are always refused. A line whose covered item sits in a missing or
 * completed transaction is also refused. Non-warranty lines and warranty lines without a covered
 * line pass.
 */
package dtv.pos.warranty.validation;

import dtv.pos.common.TransactionStatus;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

public class ValidateWarrantyQuantityChangeableRule extends AbstractValidationRule {

    @Inject
    private WarrantyManager _warrantyMgr;

    @Override
    public IValidationResult validate() {
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        if (saleLine instanceof IWarrantyLineItem) {
            IWarrantyLineItem wli = (IWarrantyLineItem)saleLine;
            if (wli.getReturn()) {
                return SimpleValidationResult.getFailed("_warrantyNoQtyChangeOnReturnError");
            }

            // Passes false to the manager lookup. A null covered line skips the history check
            // entirely.
            ISaleReturnLineItem coveredLine = _warrantyMgr.getCoveredLineItem(wli, false);
            if (coveredLine != null) {
                IPosTransaction coveredTransaction = coveredLine.getParentTransaction();

                // A covered line with no parent transaction is treated the same as one in a
                // completed transaction.
                if (coveredTransaction == null || TransactionStatus.COMPLETE.matches(coveredTransaction.getTransactionStatusCode())) {
                    return SimpleValidationResult.getFailed("_warrantyNoHistoryChangeError");
                }
            }
        }

        return SimpleValidationResult.getPassed();
    }

}
