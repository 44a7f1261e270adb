/*
 * Shows the Remove Last Item button exactly when the self-checkout remove-last-item setting is
 * enabled, and hides it otherwise, reading the setting on each check.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Indicates whether the Remove Last Item toolbar button should be displayed.
 */
public class RemoveLastItemVisibilityRule extends AbstractVisibilityRule
{
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected IAccessLevel checkVisibilityImpl()
            throws Exception
    {
        // Only this setting is consulted; no user or transaction state affects the result.
        return _sysConfig.isSelfCheckoutRemoveLastItemEnabled() ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }
}
