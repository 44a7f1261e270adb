/*
 * Shows the employee payroll interface only when the system configuration allows posting payroll
 * per employee.
 */
package dtv.pos.payroll;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Visibility the employee payroll interface
 */
public class PostPayrollPerEmployeeVisibilityRule extends AbstractFormVisibilityRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // The setting is read on each check, so a configuration change takes effect the next time
        // visibility is evaluated.
        if (_sysConfig.getAllowPostPayrollPerEmployee()) {
            return AccessLevel.GRANTED;
        }
        return AccessLevel.DENIED;
    }

}
