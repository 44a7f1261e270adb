package dtv.pos.register.returns.prorate;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.AbstractRunCondition;

/**
 * Run condition that returns false if prorated item return pricing is disabled.
 */
public class IsProratedRefundEnabled extends AbstractRunCondition {

    /**
     * If the configuration parameter, ProRatedDiscountReturnsDisabled, is true
     * then the prorated refund value is disabled and this condition does not run. Otherwise, if
     * this configuration parameter is false then the prorated refund value is not disabled
     * and this condition will run.
     */
    @Override
    protected boolean shouldRunImpl() {
        // This is the same disabled flag that CalculateProratedVerifiedReturnPricesOp checks.
        return !ConfigurationMgr.getProRatedDiscountReturnsDisabled();
    }

}
