package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Run condition met while the current sale line has no tax modifiers: a carrier bag line taken again at a later
 * Pay keeps the ones it was given.
 */
public class SaleLineNotTaxedCondition extends AbstractRunCondition {

    protected boolean shouldRunImpl() {
        ISaleReturnLineItem saleLine = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        return saleLine.getTaxModifiers().isEmpty();
    }
}
