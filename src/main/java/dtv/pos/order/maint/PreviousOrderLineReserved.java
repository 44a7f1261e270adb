package dtv.pos.order.maint;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.List;

/**
 * A run condition which checks if previously reserved order lines exist in scope.
 */
public class PreviousOrderLineReserved extends AbstractRunCondition {

    @Override
    public boolean shouldRunImpl() {
        List<IOrderLineDetail> rejectedReservedOrderLines = getScopedValue(ValueKeys.PREVIOUS_RESERVED_ORDER_LINE_DETAILS);

        // A null list and an empty list both mean the condition does not run.
        boolean hasRejectedReservedLines = (rejectedReservedOrderLines != null) && !rejectedReservedOrderLines.isEmpty();

        return hasRejectedReservedLines;
    }
}
