/*
 * Visibility rule that grants access only while the system cycle helper reports this station's
 * workstation open, and denies it otherwise.
 */
package dtv.pos.systemcycle.access;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

public class WorkstationOpenVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private SystemCycleHelper _systemCycleHelper;

    @Inject
    private StationState _stationState;

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IAccessLevel access;
        // The check uses the injected station state's retail location and workstation ids at the
        // moment visibility is evaluated.
        if (_systemCycleHelper.isWorkstationOpen(_stationState.getRetailLocationId(),
                _stationState.getWorkstationId())) {
            access = AccessLevel.GRANTED;
        } else {
            access = AccessLevel.DENIED;
        }
        return access;
    }
}
