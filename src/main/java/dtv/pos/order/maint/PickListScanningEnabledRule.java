/*
 * Shows pick-list scanning actions only when the system configuration enables order pick-list
 * scanning.
 */
package dtv.pos.order.maint;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Visibility rule to check if order pick list scanning is enabled.
 */
public class PickListScanningEnabledRule extends AbstractVisibilityRule {

    @Inject private SysConfigAccessor _sysConfig;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // When scanning is disabled, the rule returns DENIED_PRIVILEGED rather than plain DENIED.
        return _sysConfig.isOrderPickListScanningEnabled() ? AccessLevel.GRANTED : AccessLevel.DENIED_PRIVILEGED;
    }
}
