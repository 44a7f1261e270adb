/*
 * Rejects an entered employee ID that the injected employee helper does not report as unique, and
 * returns a translated failure that names the rejected ID.
 */
package dtv.pos.employee;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import javax.inject.Inject;

/**
 * Validates employee ID is unique.
 */
public class ValidateEmployeeIdUniqueRule extends AbstractValidationRule {
    @Inject
    private IEmployeeHelper _employeeHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        String empId = (String) getScopedValue(ValueKeys.ENTERED_EMPLOYEE_ID);
        // The uniqueness decision is left entirely to the helper; this rule only builds the
        // message.
        if (_employeeHelper.isUniqueEmployeeId(empId)) {
            return IValidationResult.SUCCESS;
        }
        IFormattable emp = FF.getLiteral(empId);
        IFormattable msg = FF.getTranslatable("_empIdMustBeUnique", emp);
        return SimpleValidationResult.getFailed(msg);
    }
}
