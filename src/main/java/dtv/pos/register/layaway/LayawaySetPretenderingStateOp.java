/*
 * Points the shared customer-account pretendering-state operation at the layaway-specific scoped
 * flag.
 */
package dtv.pos.register.layaway;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.op.SetCustAcctPretenderingStateOp;
import dtv.pos.framework.scope.ValueKey;

public class LayawaySetPretenderingStateOp extends SetCustAcctPretenderingStateOp {



    @Override
    protected ValueKey<Boolean> getPretenderingStateValueKey() {
        return ValueKeys.LAYAWAY_PRETENDERING;
    }


}
