/*
 * Grants visibility only while the wish-list system setting read through SysConfigAccessor is
 * enabled; no transaction or customer state is consulted, so the result depends on configuration
 * alone.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

public class CustomerWishListEnabledVisibilityRule extends AbstractVisibilityRule {
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        return _sysConfig.isCustomerWishListEnabled() ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }

}
