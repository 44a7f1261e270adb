/*
 * Visibility rule that grants access only while the system cycle helper reports the retail
 * location as open, and denies it in every other case.
 */
package dtv.pos.systemcycle.access;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

public class RetailLocationOpenVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private SystemCycleHelper _systemCycleHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        if (_systemCycleHelper.isRetailLocationOpen()) {
            return AccessLevel.GRANTED;
        }
        return AccessLevel.DENIED;
    }
}
