/*
 * Builds the edit model for entering a new employee and carries it through abort, redisplay,
 * logging and save-complete. createModel fills in an employee ID when the selected employee has
 * none, stores that employee under SELECTED_NEW_EMPLOYEE, maps its data objects into a maintenance
 * model, and attaches the entered password and a store assignment for the current retail location.
 * handleDisplayAgain merges any pending address search result and entered fingerprint into the
 * model before deferring to the superclass. handleSaveComplete copies SELECTED_NEW_EMPLOYEE back
 * to SELECTED_EMPLOYEE and gives that employee the model's store list.
 */
package dtv.pos.employee;

import dtv.data2.access.IDataModel;
import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.employee.log.EmployeeCreateLogModel;
import dtv.pos.framework.form.EditModelKey;
import dtv.pos.framework.form.EditModelMapper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.mapping.IEditModelKey;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.util.address.IMutableAddress;
import dtv.util.crypto.EncString;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.crm.impl.cust.persist.req.PartyCreateLogModel;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeFingerprint;
import dtv.xst.dao.hrs.IEmployeePassword;
import dtv.xst.dao.hrs.IEmployeeStore;

import java.util.Arrays;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handles the controlling logic necessary to create a new employee.
 */
public class CreateEmployeeOp extends AbstractEditEmployeeOp<IEmployeeMaintenanceModel> {

    private static final Logger LOG = LogManager.getLogger(CreateEmployeeOp.class);

    @Inject private ILogBuilder _logBuilder;
    @Inject private EmployeeCreator _employeeCreator;
    @Inject private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    protected IEmployeeMaintenanceModel createModel() {
        // The selected employee must already be in scope, since it is dereferenced without a null
        // check.
        IEmployee employee = getScopedValue(ValueKeys.SELECTED_EMPLOYEE);

        // An existing ID is kept and only an empty one is replaced: with autoGenerateEmployeeId
        // true the next "EMPLOYEE" sequence value is used, otherwise the ID the user entered.
        if (StringUtils.isEmpty(employee.getEmployeeId())) {
            String empId = _sysConfig.autoGenerateEmployeeId()
                    ? SequenceFactory.getNextStringValue("EMPLOYEE")
                    : getScopedValue(ValueKeys.ENTERED_EMPLOYEE_ID);
            employee.setEmployeeId(empId);
        }

        // Kept under its own key so handleSaveComplete can restore it as the selected employee
        // after the save.
        setScopedValue(ValueKeys.SELECTED_NEW_EMPLOYEE, employee);

        LOG.trace("Calling makeDAOs() ...");
        IDataModel[] objects = makeDAOs(employee);
        LOG.trace("... makeDAOs() completed");

        LOG.trace("Calling mapDao() ...");
        // mapDao is called with true here, whereas EditEmployeeOp passes false when mapping an
        // existing employee.
        IEmployeeMaintenanceModel model =
            (IEmployeeMaintenanceModel) EditModelMapper.getInstance().mapDao(getEditModelKey(),
                objects, true);
        LOG.trace("... mapDao() completed");

        // The password entered earlier in the flow is set on the model; the cast requires the
        // scoped value to be an EncString.
        model.setPassword((EncString) getScopedValue(ValueKeys.ENTERED_EMPLOYEE_PASSWORD));

        //
        // Make employee live at our store, create the employee assignment.
        //
        LOG.trace("Calling createStoreAssignment() ...");
        // The assignment is added to the model rather than to the employee; handleSaveComplete
        // later copies the model's store list onto the employee.
        IEmployeeStore storeAssignment = _employeeCreator
                .createStoreAssignment(employee, _stationState.getRetailLocationId());
        LOG.trace("... createStoreAssignment() completed");

        model.addEmployeeAssignment(storeAssignment);

        // Seeds the country selection from the party, so getParty() must be non-null here.
        setSelectedCountry(employee.getParty().getCountry());
        return model;
    }

    /**
     * Key that selects the model mapping used in createModel.
     */
    protected IEditModelKey getEditModelKey() {
        return EditModelKey.valueOf("EMPLOYEE");
    }

    @Override
    protected IDataModel getPassword(IEmployee argEmployee) {
        // Each call makes a new password record and attaches it to the employee, so the returned
        // object is the one the employee now holds.
        IEmployeePassword pwd = _employeeHelper.createNewEmployeePassword(argEmployee);
        argEmployee.addEmployeePassword(pwd);
        return pwd;
    }

    @Override
    protected IOpResponse handleAbortChanges(IXstEvent argEvent) {
        ((IEmployeeMaintenanceModel) getModel()).revertChanges();
        setScopedValue(ValueKeys.EMPLOYEE_CURRENT_FINGERPRINTS,
                ((IEmployeeMaintenanceModel) getModel()).getFingerprints());
        // Ends with a silent error response instead of redisplaying the form, unlike
        // EditEmployeeOp.
        return HELPER.silentErrorResponse();
    }

    @Override
    protected IOpResponse handleDisplayAgain() {
        IEmployeeMaintenanceModel model = (IEmployeeMaintenanceModel) getModel();

        IMutableAddress addressInformation =
                getScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT);

        // A search result overwrites every address line, city, postal code and state, and blanks
        // the apartment field.
        if (addressInformation != null) {
            model.getFieldDef("address1").setValue(addressInformation.getAddress1());
            model.getFieldDef("address2").setValue(addressInformation.getAddress2());
            model.getFieldDef("address3").setValue(addressInformation.getAddress3());
            model.getFieldDef("address4").setValue(addressInformation.getAddress4());
            model.getFieldDef("apartment").setValue("");
            model.getFieldDef("city").setValue(addressInformation.getCity());
            model.getFieldDef("postalCode").setValue(addressInformation.getPostalCode());
            model.getFieldDef("state").setValue(addressInformation.getState());
        }
        // Cleared even when absent, so a search result is applied only once.
        clearScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT);

        // A newly entered fingerprint goes to both the model's unsaved list and the scoped current
        // list, then is cleared so the next redisplay does not add it twice.
        if (getScopedValue(ValueKeys.ENTERED_EMPLOYEE_FINGERPRINT) != null) {
            IEmployeeFingerprint enteredFingerprint =
                    getScopedValue(ValueKeys.ENTERED_EMPLOYEE_FINGERPRINT);
            model.addUnSavedFingerprints(enteredFingerprint);
            getScopedValue(ValueKeys.EMPLOYEE_CURRENT_FINGERPRINTS).add(enteredFingerprint);
            clearScopedValue(ValueKeys.ENTERED_EMPLOYEE_FINGERPRINT);
        }

        return super.handleDisplayAgain();
    }


    @Override
    protected void handleLogEmployee(IEmployee argEmployee, IParty argParty) {
        // Create entries are written only for non-null arguments; employee notes are logged from
        // the model in every case.
        if (argParty != null) {
            _logBuilder.saveLogEntry(new PartyCreateLogModel(argParty));
        }
        if (argEmployee != null) {
            _logBuilder.saveLogEntry(new EmployeeCreateLogModel(argEmployee));
        }
        ((IEmployeeMaintenanceModel) getModel()).logEmployeeNotes();
    }

    /**
     * After save, set the selected employee to the new employee for the response of the second
     * step. Also sets employee store assignments where modified.
     *
     * @param argEvent event which occurred
     * @return response for this operation
     */
    @Override
    protected IOpResponse handleSaveComplete(IXstEvent argEvent) {
        // Makes the employee built in createModel the selected employee for the next step.
        setScopedValue(ValueKeys.SELECTED_EMPLOYEE, getScopedValue(ValueKeys.SELECTED_NEW_EMPLOYEE));
        EmployeeStoreListModel storeListModel = ((IEmployeeMaintenanceModel) getModel()).getEmployeeStores();

        IEmployee currentEmployee = getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        // The model's store array is wrapped as a list and replaces the employee's store
        // assignments.
        currentEmployee.setEmployeeStores(Arrays.asList(storeListModel.getEmployeeStores()));
        return HELPER.completeResponse();
    }
}
