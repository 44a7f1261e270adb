/*
 * Creates a new employee before the maintenance model is built. The ID comes from the "EMPLOYEE"
 * sequence when auto-generation is configured, or from the scoped entered ID otherwise. The
 * employee is placed in scope as the selected employee, then the inherited model creation runs.
 * Aborting reverts the model and resets the scoped fingerprint list.
 */
package dtv.pos.employee;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.hrs.IEmployee;

import java.util.Collections;

import javax.inject.Inject;

/**
 * Creates a new employee, with a generated or entered ID, from employee maintenance.
 */
public class CreateEmployeeFromMaintenenceOp extends CreateEmployeeOp {

    @Inject
    private EmployeeCreator _employeeCreator;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected IEmployeeMaintenanceModel createModel() {
        final String empId;
        // The config switch decides between a sequence-generated ID and one the user entered
        // earlier in scope.
        if (_sysConfig.autoGenerateEmployeeId()) {
            empId = SequenceFactory.getNextStringValue("EMPLOYEE");
        } else {
            empId = (String) getScopedValue(ValueKeys.ENTERED_EMPLOYEE_ID);
        }

        IEmployee employee = _employeeCreator.createEmployee(empId, _stationState.getRetailLocationId(), Collections.emptyList());
        // Stored before super.createModel() is called, which runs right after.
        setScopedValue(ValueKeys.SELECTED_EMPLOYEE, employee);

        IEmployeeMaintenanceModel model = super.createModel();
        // The model's country, when set, seeds the address lookup so lookups start with that
        // country.
        String country = ((EmployeeMaintenanceModel) model).getCountry();
        if (country != null) {
            setScopedValue(ValueKeys.ADDRESS_LOOKUP_COUNTRY, country);
        }
        return model;
    }
    @Override
    protected IOpResponse handleAbortChanges(IXstEvent argEvent) {
        ((IEmployeeMaintenanceModel) getModel()).revertChanges();
        // After reverting, the scoped current fingerprints are replaced with the model's
        // fingerprint list, and the op completes.
        setScopedValue(ValueKeys.EMPLOYEE_CURRENT_FINGERPRINTS, ((IEmployeeMaintenanceModel) getModel()).getFingerprints());
        return HELPER.completeResponse();
    }
}
