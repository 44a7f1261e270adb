/*
 * Grants access when the allowedinrollingclose parameter is true and the configured rolling close
 * type is enabled; otherwise the result follows the till-accountability flag of the store found by
 * the station's retail location id.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.config.ConfigUtils;

import javax.inject.Inject;

/**
 * GRANTED when a store uses till accountability, or when allowed in rolling close and rolling close
 * is enabled; DENIED otherwise
 */
public class TillAccountabilityAccessCheck
        extends AbstractVisibilityRule {

    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private StationState _stationState;
    /**
     * False by default, so unless the parameter is set only the store flag decides.
     */
    private boolean _allowedinrollingclose = false;

    @Override
    public void setParameter(String argName, String argValue) {
        if ("allowedinrollingclose".equalsIgnoreCase(argName)) {
            // The parameter name is matched ignoring case, and its value is parsed with
            // ConfigUtils.asBool.
            _allowedinrollingclose = ConfigUtils.asBool(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Rolling close is consulted only when the parameter allows it, and when this grants, the
        // store lookup is skipped.
        if (_allowedinrollingclose &&ConfigurationMgr.getRollingCloseType().enabled()) {
            return AccessLevel.GRANTED; }
        return _locationFactory.getStoreById(_stationState
            .getRetailLocationId()).getUseTillAccountability()
                ? AccessLevel.GRANTED
                : AccessLevel.DENIED;
    }
}
