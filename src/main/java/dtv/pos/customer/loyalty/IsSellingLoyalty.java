/*
 * Run condition that lets an operation run only when system configuration enables selling loyalty
 * cards, read afresh on each check.
 */
package dtv.pos.customer.loyalty;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunCondition;

import javax.inject.Inject;

public class IsSellingLoyalty extends AbstractRunCondition {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected boolean shouldRunImpl() {
        return _sysConfig.isSellLoyaltyCardEnabled();
    }
}
