package dtv.pos.register.layaway.item;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Checks whether the current sale line charges a layaway setup fee (not its refund): of the fees
 * charged in the sale (ADD_LAYAWAY_FEE), the setup fee alone becomes an account detail, which the
 * refund of the fee on cancel reads.
 */
public class IsLayawaySetupFeeLine extends AbstractRunCondition {

    /** {@inheritDoc} */
    @Override
    protected boolean shouldRunImpl() {
        ISaleReturnLineItem saleLine = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        return !saleLine.getReturn() && (saleLine.getItem() instanceof INonPhysicalItem) && NonPhysicalItemType
                .LAYAWAY_SETUP_FEE.matches(((INonPhysicalItem) saleLine.getItem()).getNonPhysicalItemTypeCode());
    }
}
