/*
 * Grants access when the configured rolling close type reports itself enabled, and denies it
 * otherwise.
 */
package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Access rule that disallows access if rolling close is not configured.
 */
public class RollingCloseVisibilityRule extends AbstractVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        return ConfigurationMgr.getRollingCloseType().enabled() ? AccessLevel.GRANTED
                : AccessLevel.DENIED;
    }
}
