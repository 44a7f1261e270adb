package dtv.pos.register.returns.verification;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherLineItem;

/**
 * This Op applies only if the original sale line is a voucher line item
 * 
 * <p>
 * <b>Op States:</b>
 * <ul>
 * <li>none.</li>
 * </ul>
 *
 * <p>
 * <b>Data Produced:</b>
 * <ul>
 * <li>none.</li>
 * </ul>
 *
 */

public class ValidateVoucherAlreadyOnTransOp extends ValidationWithoutPromptOp {

    @Override
    public boolean isOperationApplicable() {
        // instanceof is false for null, so the op is skipped when no original line is in scope.
        ISaleReturnLineItem returnLine = getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        return returnLine instanceof IVoucherLineItem;

    }
}
