package dtv.pos.shared.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Visibility rule that grants access when a party object is required for all users.
 */
public class RequirePartyObjForARUserCheck extends AbstractVisibilityRule {

    @Inject private SysConfigAccessor _sysConfig;
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Mirrors the system setting directly: granted when a party object is required for all
        // users, denied otherwise.
        if (_sysConfig.getRequirePartyObjectForAllUsers()) {
            return AccessLevel.GRANTED;
        }
        return AccessLevel.DENIED;
    }
}
