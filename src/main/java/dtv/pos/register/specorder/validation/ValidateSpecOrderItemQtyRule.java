package dtv.pos.register.specorder.validation;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.validation.ValidateCustAccountItemQtyRule;

import javax.inject.Inject;

/**
 * Checks to see if a value being added to an account will exceed the allowable max number of
 * account items.
 */
public class ValidateSpecOrderItemQtyRule extends ValidateCustAccountItemQtyRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    /** Returns maximum limit on special order items */
    @Override
    protected int getMaxAccountItems() {
        // The inherited quantity check takes its limit from the configured special order maximum.
        return _sysConfig.getMaxNumberSpecOrderItems();
    }
}
