/*
 * Supplies the inherited customer-account fee run condition with ORDER_PRETENDERING as its
 * pretendering-state flag.
 */
package dtv.pos.order.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustAcctFeesRunCondition;
import dtv.pos.framework.scope.ValueKey;

public class OrderFeeRunCondition extends CustAcctFeesRunCondition {

    @Override
    protected ValueKey<Boolean> getPretenderingStateValueKey() {
        return ValueKeys.ORDER_PRETENDERING;
    }
}
