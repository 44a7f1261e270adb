/*
 * A run condition that passes only when the default scope holds a non-null value under the
 * selected-employee key.
 */
package dtv.pos.payroll;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.DefaultScope;

import javax.inject.Inject;

public class IsEmployeeSelectedOp extends AbstractRunCondition {

    @Inject
    private DefaultScope _defaultScope;

    @Override
    protected boolean shouldRunImpl() {
        // Only presence is checked here, not the type of the stored value.
        if (_defaultScope.getValue(ValueKeys.SELECTED_EMPLOYEE) != null) {
            return true;
        }
        return false;
    }

}
