/*
 * Supplies special order settings to the shared escrow rule. These are whether escrow is allowed
 * on the day of payment and the minimum number of days before escrow is allowed. Both are read
 * from system configuration on every call.
 */
package dtv.pos.register.specorder;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.register.AbstractValidateEscrowAllowedRule;

import javax.inject.Inject;

/**
 * Determines whether an escrow is allowed for special orders.
 */
public class ValidateSpecOrderEscrowAllowedRule extends AbstractValidateEscrowAllowedRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected boolean allowEscrowDayOfPayment() {
        return _sysConfig.allowSpecOrderEscrowDayOfPayment();
    }

    /* (non-Javadoc)
     * @see dtv.pos.register.AbstractValidateEscrowAllowedRule#getMinDaysBeforeEscrowAllowed()
     */
    @Override
    protected int getMinDaysBeforeEscrowAllowed() {
        return _sysConfig.getSpecOrderMinDaysBeforeEscrowAllowed();
    }
}
