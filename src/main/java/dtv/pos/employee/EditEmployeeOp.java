/*
 * Shows an existing employee in a read-only maintenance form and opens it for editing when the
 * user's security rank allows. createModel makes sure the party has locale information and the
 * employee ID, maps the employee's data objects into the model and records the party's origin data
 * source. handleDataAction sends the EDIT action to handleEditAction, which records the lock-out
 * flag and sets _editable, and sends the create action to a separate chain after a
 * create-permission check. handleSaveComplete turns editing off, updates the session locale when
 * the logged-on employee edited their own record, and resets the login retry count when a lock-out
 * was cleared.
 */
package dtv.pos.employee;

import dtv.data2.access.DaoUtils;
import dtv.data2.access.IDataModel;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.ICustomerHelper;
import dtv.pos.employee.log.EmployeeUpdateLogModel;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.EditModelKey;
import dtv.pos.framework.form.EditModelMapper;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.framework.security.UserSecurityAccessChecker;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.AccessType;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.address.IMutableAddress;
import dtv.xst.crm.impl.cust.persist.req.PartyUpdateLogModel;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyLocaleInformation;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeFingerprint;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handles modifications to an Employee.
 */
public class EditEmployeeOp extends AbstractEditEmployeeOp<IEmployeeMaintenanceModel> {

    private static final Logger logger_ = LogManager.getLogger(EditEmployeeOp.class);

    @Inject private ICustomerHelper _customerHelper;
    @Inject private ILogBuilder _logBuilder;
    @Inject private LocaleManager _localeManager;
    @Inject private SecurityUtil _securityUtil;
    @Inject private ISecurityMgr _securityMgr;
    @Inject private SysConfigAccessor _sysConfig;

    /**
     * Returned by isEditable; false keeps the form read-only until handleEditAction grants access,
     * and both abort and save set it back to false.
     */
    private boolean _editable = false; // inhibits cell editors
    /**
     * Lock-out flag as it stood when editing began; handleSaveComplete compares it with the saved
     * value.
     */
    private boolean _initEmpLockOutValue = false; //Store employee Lock out value before save

    /**
     * Create the model for this view.
     * 
     * @return The model that was created.
     */
    @Override
    protected IEmployeeMaintenanceModel createModel() {
        // With no selection a warning is logged and no model is built; handleBeforeDataAction also
        // backs up in this case.
        IEmployee emp = getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        if (emp == null) {
            String msg = "Cannot edit null employee";
            logger_.warn(msg);
            return null;
        }

        // Ensure the party has locale information.
        if (emp.getParty().getPrimaryLocaleInformation() == null) {
            // Locale information is fetched only when the party lacks a primary entry, so an
            // existing one is kept.
            IPartyLocaleInformation pli = _customerHelper.getLocaleInfo(emp.getParty());
            emp.getParty().addPartyLocaleInformation(pli);
        }

        // Ensure the party has the employee ID.
        emp.getParty().setEmployeeId(emp.getEmployeeId());

        // The objects from makeDAOs are mapped with false, whereas CreateEmployeeOp passes true.
        IDataModel[] objects = makeDAOs(emp);

        // Create logical edit model from set of data objects using EditModelMapper
        // instance
        //
        IEmployeeMaintenanceModel model = (IEmployeeMaintenanceModel) EditModelMapper.getInstance()
                .mapDao(EditModelKey.valueOf("EMPLOYEE"), objects, false);

        // Cache the data source of the party on the model
        //
        model.setDataSource(((IDataModelImpl) emp.getParty()).getDAO().getOriginDataSource());
        // Seeds the country selection from the party's country.
        setSelectedCountry(emp.getParty().getCountry());
        return model;
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleAbortChanges(IXstEvent argEvent) {

        ((IEmployeeMaintenanceModel) getModel()).revertChanges();
        // Republishing the reverted model's fingerprints keeps the scoped list in step; the form
        // then returns to read-only and is shown again.
        setScopedValue(ValueKeys.EMPLOYEE_CURRENT_FINGERPRINTS,
                ((IEmployeeMaintenanceModel) getModel()).getFingerprints());
        _editable = false;
        return handleDisplayAgain();
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        IEmployee emp = getScopedValue(ValueKeys.SELECTED_EMPLOYEE);

        // If no employee selected, just back up.
        if (emp == null) {
            // With no employee there is nothing to act on, so the op backs up instead of running
            // the superclass handling.
            return HELPER.getBackupResponse();
        }

        return super.handleBeforeDataAction(argAction);
    }

    /**
     * Handle data action.
     * 
     * @param argAction The action to handle.
     * @return The response, to progress the op
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey actionKey = argAction.getActionKey();

        // EDIT moves the op to AFTER_REQUEST before handleEditAction performs the rank check.
        if (FormConstants.EDIT == actionKey) {
            setOpState(AFTER_REQUEST);
            return handleEditAction(argAction);
        } else if (XstDataActionKey.valueOf("CREATE_EMPLOYEE_FROM_MAINTENENCE") == actionKey) {
            // For the create action the op state is cleared and the user's CREATE access on
            // employee data is checked; without it a CANNOT_CREATE_EMPLOYEE prompt is shown,
            // otherwise the create chain runs on the wait stack.
            setOpState(null);
            IAccessLevel access = _securityUtil.getAcl(SecuredObjectID.EMPLOYEE_DATA)
                    .getAccessLevel(AccessType.CREATE, _stationState.getSystemUser());
            if (!access.isGranted()) {
                return HELPER.getPromptResponse("CANNOT_CREATE_EMPLOYEE");
            }
            return HELPER.getWaitStackChainResponse(
                    OpChainKey.valueOf("CREATE_EMPLOYEE_FROM_MAINTENENCE"));
        }
        // Any other action key is handled by the superclass.
        return super.handleDataAction(argAction);
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleDisplayAgain() {
        IEmployeeMaintenanceModel model = (IEmployeeMaintenanceModel) getModel();

        // Same merge as in CreateEmployeeOp: a pending address search result overwrites the
        // address fields and blanks the apartment.
        IMutableAddress addressInformation =
                (IMutableAddress) getScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT);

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
        // Cleared unconditionally so a search result is used only once.
        clearScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT);

        // A new fingerprint is added to both the model's unsaved list and the scoped current list,
        // then cleared so it is not added again.
        if (getScopedValue(ValueKeys.ENTERED_EMPLOYEE_FINGERPRINT) != null) {
            IEmployeeFingerprint enteredFingerprint =
                    getScopedValue(ValueKeys.ENTERED_EMPLOYEE_FINGERPRINT);
            model.addUnSavedFingerprints(enteredFingerprint);
            getScopedValue(ValueKeys.EMPLOYEE_CURRENT_FINGERPRINTS).add(enteredFingerprint);
            clearScopedValue(ValueKeys.ENTERED_EMPLOYEE_FINGERPRINT);
        }

        return super.handleDisplayAgain();
    }

    /**
     * Handles opening fields for editing.
     * 
     * @param argAction the edit action
     * @return the response, to progress the op
     */
    protected IOpResponse handleEditAction(IXstDataAction argAction) {
        IOpResponse response = null;
        IEmployee editedEmp = getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        // Captured before the access check, even when access is then denied, so handleSaveComplete
        // can tell whether the lock-out was removed.
        _initEmpLockOutValue = editedEmp.getLockedOut();

        // Access depends on the logged-on user versus the edited employee, with equal rank allowed
        // only when configured; success opens the fields and redisplays, failure shows
        // CANNOT_EDIT_EMPLOYEE and leaves the form read-only.
        if (UserSecurityAccessChecker.isAccessAllowed(_stationState.getSystemUser(), editedEmp,
                _sysConfig.isEqualSecurityRankAccessible())) {
            _editable = true;
            response = handleDisplayAgain();
        } else {
            response = HELPER.getPromptResponse("CANNOT_EDIT_EMPLOYEE");
        }
        return response;
    }

    @Override
    protected void handleLogEmployee(IEmployee argEmployee, IParty argParty) {
        // Update entries are written for whichever of party and employee is non-null, then the
        // model's notes are logged.
        if (argParty != null) {
            _logBuilder.saveLogEntry(new PartyUpdateLogModel(argParty));
        }
        if (argEmployee != null) {
            _logBuilder.saveLogEntry(new EmployeeUpdateLogModel(argEmployee));
        }
        ((IEmployeeMaintenanceModel) getModel()).logEmployeeNotes();
    }

    @Override
    protected IOpResponse handleSaveComplete(IXstEvent argEvent) {
        // Editing is closed after every save.
        _editable = false;

        IEmployee editedEmp = getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        ISystemUser currentUser = _stationState.getSystemUser();

        // If we are updating the employee that is logged in,
        // update the locale for this session.
        if (currentUser instanceof IEmployee
                && DaoUtils.equivalent(editedEmp, (IEmployee) currentUser)) {
            IEmployee emp = (IEmployee) currentUser;
            if (emp.getParty() != null) {
                emp.getParty().setPreferredLocale(editedEmp.getPreferredLocale());
            }
            _localeManager.setLocale(LocaleUtils.toLocale(emp.getPreferredLocale()),
                    OutputContextType.VIEW);
        }

        //Reset the retry count if an Employee Lock Out is being altered
        if (!editedEmp.getLockedOut() && _initEmpLockOutValue) {
            _securityMgr.resetRetryCount(editedEmp.getEmployeeId());
            _initEmpLockOutValue = false;
        }

        // The saved record is shown again in read-only mode.
        return handleDisplayAgain();
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isEditable() {
        return _editable;
    }

    /**
     * Sets whether the fields are editable.
     *
     * @param argEditable whether the fields are editable
     */
    protected void setEditable(boolean argEditable) {
        // Opens or closes the fields directly, without the rank check that handleEditAction
        // performs.
        _editable = argEditable;
    }
}
