/*
 * Shows an action only when the system configuration enables safe bags. areSafeBagsEnabled maps
 * true to GRANTED and false to DENIED, and no other state is consulted.
 */
package dtv.pos.till.count;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Visibility rule to determine if Safe Bags are included in tender counting.
 * 
 */
public class SafeBagsEnabledVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        return _sysConfig.areSafeBagsEnabled() ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }

}
