package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * AnyUserAccCheck is a VisibilityRule that grants visibility only if the current
 * system user is not the default user.
 *
 */
public class AnyUserAccCheck extends AbstractVisibilityRule {

    @Inject
    private ISecurityMgr _securityMgr;
    @Inject
    private StationState _stationState;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // The default user is denied, and any other system user of the station is granted.
        if (_securityMgr.isCurrentUserDefault(_stationState.getSystemUser())) {
            return AccessLevel.DENIED;
        } else {
            return AccessLevel.GRANTED;
        }
    }

}
