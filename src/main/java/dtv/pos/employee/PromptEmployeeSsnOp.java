/*
 * Shows the EMPLOYEE_EDIT_SSN form, writes the entered SSN onto the party of the employee in
 * SELECTED_EMPLOYEE, and persists that employee.
 */
package dtv.pos.employee;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.hrs.IEmployee;

/**
 * Op that prompts for an SSN
 */
public class PromptEmployeeSsnOp
    extends AbstractFormOp<EditSsnModel> {

    /** {@inheritDoc} */
    @Override
    protected EditSsnModel createModel() {
        return new EditSsnModel();
    }

    protected String getFormKey() {
        return "EMPLOYEE_EDIT_SSN";
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // The base response is discarded, and the op always completes after saving.
        super.handleFormResponse(argEvent);

        IEmployee employee = (IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        employee.getParty().setSocialSecurityNbr(((EditSsnModel) getModel()).getSsn());
        // Persisting the employee saves the change made to its party.
        DataFactory.makePersistent(employee);
        return HELPER.completeResponse();
    }

}
