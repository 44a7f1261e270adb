/*
 * Shows the rain check controls only when the rain check feature is enabled in system
 * configuration.
 */
package dtv.pos.raincheck;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Indicates whether the rain check controls should be visible.
 */
public class RainCheckFeatureEnabledVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        
        // Grants access when the flag is on and denies it otherwise; the flag is read on each
        // visibility check.
        IAccessLevel access = 
                _sysConfig.isRainCheckFeatureEnabled() ? AccessLevel.GRANTED : 
                    AccessLevel.DENIED;
        
        return access;
    }
}
