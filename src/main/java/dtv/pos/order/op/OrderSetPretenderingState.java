/*
 * Points the inherited customer-account pretendering-state op at ORDER_PRETENDERING so it sets the
 * order flag.
 */
package dtv.pos.order.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.op.SetCustAcctPretenderingStateOp;
import dtv.pos.framework.scope.ValueKey;

public class OrderSetPretenderingState extends SetCustAcctPretenderingStateOp {

    @Override
    protected ValueKey<Boolean> getPretenderingStateValueKey() {
        return ValueKeys.ORDER_PRETENDERING;
    }
}
