/*
 * Passes the run condition only for a scoped current sale line that is a return and whose return
 * type code matches VERIFIED.
 */
package dtv.pos.register.sale;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Returns whether it is a return line which is verified.
 * 
 */
public class IsReturnVerifiedLine extends AbstractRunCondition {

    @Override
    public boolean shouldRunImpl() {
        ISaleReturnLineItem saleLine = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // A missing line yields false rather than an error, and the return flag is checked before
        // the type code.
        return saleLine != null && saleLine.getReturn() && ReturnType.VERIFIED.matches(saleLine.getReturnTypeCode());
    }

}
