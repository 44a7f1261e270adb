/*
 * Passes the run condition when the scoped current sale line is flagged as a return.
 */
package dtv.pos.register.sale;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Returns whether it is a return line.
 * 
 */
public class IsReturnLine extends AbstractRunCondition {

    @Override
    public boolean shouldRunImpl() {
        // There is no null check, so a current sale line must be in scope.
        ISaleReturnLineItem saleLine = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        return (saleLine.getReturn());
    }

}
