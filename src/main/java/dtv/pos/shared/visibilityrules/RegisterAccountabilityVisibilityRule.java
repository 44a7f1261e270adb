package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Visibility rule which grants access based on store configuration.
 */
public class RegisterAccountabilityVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private StationState _stationState;
    @Inject
    private ILocationFactory _locationFactory;

    /**
     * Called by the framework to evaluate whether or not this object grants visibility. Checks
     * store's configuration to see if related settings are not enabled.
     *
     * @return the appropriate IAccessLevel determined by this rule.
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Access is the inverse of the store's till accountability setting, looked up for the
        // station's retail location on every check. It is granted only when till accountability is
        // off.
        return !_locationFactory.getStoreById(_stationState.getRetailLocationId())
                .getUseTillAccountability() ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }
}
