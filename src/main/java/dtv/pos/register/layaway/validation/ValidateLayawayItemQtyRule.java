package dtv.pos.register.layaway.validation;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.validation.ValidateCustAccountItemQtyRule;

import javax.inject.Inject;

/**
 * Validates that a transaction does not have more than the maximum number of layaway items allowed.
 */
public class ValidateLayawayItemQtyRule
    extends ValidateCustAccountItemQtyRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Uses the same configured limit as ValidateMaxLayawayItemsRule.
     */
    @Override
    protected int getMaxAccountItems() {
        return _sysConfig.getMaxNumberLayawayItems();
    }
    
    /**
     * Message key for this layaway limit.
     */
    @Override
    protected String getMaximumQtyReachedMessageKey() {
        return "_layawayMaximumQtyReached";
    }
}
