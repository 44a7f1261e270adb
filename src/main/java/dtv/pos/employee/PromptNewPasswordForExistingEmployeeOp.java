package dtv.pos.employee;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.IWorker;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;
import dtv.xst.dao.hrs.IEmployee;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Enter password for an existing, selected employee.
 */
public class PromptNewPasswordForExistingEmployeeOp extends PromptNewPasswordForNewEmployeeOp {

    @Inject
    private IEmployeeHelper _employeeHelper;

    @Inject
    @Named("createPasswordStorageFileWorker")
    private IWorker _createPasswordStorageFileWorker;

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        IEmployee passwordEmployee = (IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        boolean isTemporary = false;

        // NOTE: When the user is changing their own password, no employee is selected.  In that
        // case the employee currently logged in (from _stationState) is used instead.
        // This is not done when the operation is inside the embedded employee maintenance railroad.
        if (!_insideEmpMaintenence && passwordEmployee == null && _stationState
            .getSystemUser() instanceof IEmployee) {
            passwordEmployee = (IEmployee) _stationState.getSystemUser();
            setScopedValue(ValueKeys.SELECTED_EMPLOYEE, passwordEmployee);
        } else {
            isTemporary = isTemporary();
        }

        IOpResponse response = runValidationCheck(argEvent, "VALIDATION_ERROR_MESSAGE");
        // The password is set only on a complete validation response. An authorization request or
        // an error prompt leaves it unchanged.
        if ((response != null) && response.getOpStatus().isComplete()) {
            _employeeHelper.setPassword(passwordEmployee,
                (EncString) getScopedValue(ValueKeys.ENTERED_EMPLOYEE_PASSWORD), isTemporary);

            // write the password storage file
            _createPasswordStorageFileWorker.performWork();
        }
        return response;
    }
}
