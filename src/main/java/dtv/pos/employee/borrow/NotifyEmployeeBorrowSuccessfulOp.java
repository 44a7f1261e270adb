/*
 * Shows the borrow-complete prompt with the selected employee's full name as its only argument,
 * and completes on any response.
 */
package dtv.pos.employee.borrow;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.hrs.IEmployee;

/**
 * Informational prompt to display to the operator when the employee has been successfully borrowed.
 */
public class NotifyEmployeeBorrowSuccessfulOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "EMPLOYEE_BORROW_COMPLETE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The name is built the same way as on the borrow form, with first and last name joined by
        // a single space.
        IEmployee selectedEmployee = (IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        String fullName = selectedEmployee.getParty().getFirstName() + " " + selectedEmployee
            .getParty().getLastName();
        return new IFormattable[] { _formattables.getLiteral(fullName) };
    }
}
