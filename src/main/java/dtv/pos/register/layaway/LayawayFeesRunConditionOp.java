/*
 * Supplies the layaway settings for the shared customer-account fee run condition, which can only
 * run while a current layaway account is loaded and which records pretendering state under the
 * layaway-specific scoped key.
 */
package dtv.pos.register.layaway;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustAcctFeesRunCondition;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.register.layaway.common.LayawayHelper;

import javax.inject.Inject;

/**
 * Handles layaway fee running conditions.
 */
public class LayawayFeesRunConditionOp extends CustAcctFeesRunCondition {
    @Inject
    private LayawayHelper _layawayHelper;

    @Override
    protected boolean canRun() {
        // The condition is false until a layaway account has been made current.
        return (_layawayHelper.getCurrentAccount() != null);
    }

    @Override
    protected ValueKey<Boolean> getPretenderingStateValueKey() {
        return ValueKeys.LAYAWAY_PRETENDERING;
    }


}
