/*
 * Asks a yes/no question under the SUSPEND_WITH_VOUCHER prompt key, shown only when the current
 * transaction holds at least one voucher sale line that is neither voided nor a return.
 */
package dtv.pos.register.suspendresume;

import dtv.pos.framework.op.PromptYesNoOp;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

public class CheckVouchersOnSuspendOp extends PromptYesNoOp {

    @Override
    public String getDefaultPromptKey() {
        return "SUSPEND_WITH_VOUCHER";
    }

    @Override
    public boolean isOperationApplicable() {
        IPosTransaction trans = _transactionScope.getTransaction();
        List<IVoucherSaleLineItem> lineItems = trans.getLineItems(IVoucherSaleLineItem.class);
        // A null list counts as having no voucher lines, so the prompt is skipped.
        if (lineItems != null) {
            for(IVoucherSaleLineItem lineItem : lineItems) {
                if (!lineItem.getVoid() && !lineItem.getReturn()) {
                    return true;
                }
            }
        }
        return false;
    }
}
