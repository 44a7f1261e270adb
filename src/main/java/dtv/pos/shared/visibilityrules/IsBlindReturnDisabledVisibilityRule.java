/*
 * Grants access exactly when system configuration reports blind returns as enabled and denies
 * otherwise, with no transaction or customer check.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

public class IsBlindReturnDisabledVisibilityRule extends AbstractVisibilityRule {

    /**
     * The configuration is read again on every visibility check.
     */
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        if (!_sysConfig.isBlindReturnEnabled()) {
            return AccessLevel.DENIED;
        }
        return AccessLevel.GRANTED;
    }
}
