/*
 * Visibility rule that grants access only when the workstation is in the state named by its
 * configured state parameter. setParameter turns that name into a WorkstationStateType.
 * checkVisibilityImpl then asks the system cycle helper whether this station's workstation is in
 * that state.
 */
package dtv.pos.systemcycle.access;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.framework.systemcycle.WorkstationStateType;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

public class WorkstationStateAccessCheck extends AbstractVisibilityRule {

    @Inject
    private SystemCycleHelper _systemCycleHelper;

    @Inject
    private StationState _stationState;

    /**
     * Null until a state parameter is given; it is passed as it stands to checkWorkStationIs.
     */
    private WorkstationStateType type_;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched case-insensitively; any other parameter goes to the
        // superclass.
        if ("state".equalsIgnoreCase(argName)) {
            type_ = WorkstationStateType.forName(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel access;
        if (_systemCycleHelper.checkWorkStationIs(type_, _stationState.getRetailLocationId(),
                _stationState.getWorkstationId())) {
            access = AccessLevel.GRANTED;
        } else {
            access = AccessLevel.DENIED;
        }
        return access;
    }
}
