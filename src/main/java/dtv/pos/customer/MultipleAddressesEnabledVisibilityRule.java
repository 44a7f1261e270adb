package dtv.pos.customer;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Returns an affirmative response if the system configuration specifies that multiple addresses
 * support is enabled.
 *
 */
public class MultipleAddressesEnabledVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // Evaluated on every check. It only ever returns GRANTED or DENIED.
        return _sysConfig.isMultipleCustomerAddressSupportEnabled() ? AccessLevel.GRANTED
            : AccessLevel.DENIED;
    }
}
