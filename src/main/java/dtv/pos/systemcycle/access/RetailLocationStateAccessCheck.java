/*
 * Visibility rule configured with a retail location state through a "state" parameter; it grants
 * access only when the system cycle helper confirms the location is in that state.
 */
package dtv.pos.systemcycle.access;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.systemcycle.RetailLocationStateType;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

public class RetailLocationStateAccessCheck extends AbstractVisibilityRule {

    @Inject
    private SystemCycleHelper _systemCycleHelper;
    private RetailLocationStateType type_;

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name matches regardless of case, and any other name goes to the base
        // class. Until a state is set, type_ stays null, and the check passes that null on.
        if ("state".equalsIgnoreCase(argName)) {
            type_ = RetailLocationStateType.forName(argValue.toString());

        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        if (_systemCycleHelper.checkRetailLocationIs(type_)) {
            return AccessLevel.GRANTED;
        }
        return AccessLevel.DENIED;
    }
}
