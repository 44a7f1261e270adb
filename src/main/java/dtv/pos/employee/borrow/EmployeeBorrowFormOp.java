/*
 * Collects a date range and a temporary flag for lending the selected employee, then records a
 * store assignment. createModel reads the employee from scope to show the name. validateForm adds
 * date checks once the base checks pass. handleFormResponse commits the form, asks the creator for
 * the assignment at this station's retail location, and adds the employee to the transaction. Each
 * of these steps needs SELECTED_EMPLOYEE to be set in scope.
 */
package dtv.pos.employee.borrow;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.employee.EmployeeCreator;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.DateUtils;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeStore;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Op that displays a form to enter information for an "borrow an employee" transaction. This includes an employee and
 * date range.
 */
public class EmployeeBorrowFormOp extends AbstractFormOp<EmployeeBorrowFormModel> {
    @Inject
    private EmployeeCreator _employeeCreator;

    /** {@inheritDoc} */
    @Override
    protected EmployeeBorrowFormModel createModel() {
        IEmployee selectedEmployee = (IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        // The display name is the first and last name joined by a single space.
        String fullName = selectedEmployee.getParty().getFirstName() + " " + selectedEmployee
            .getParty().getLastName();
        return new EmployeeBorrowFormModel(fullName);
    }

    /** {@inheritDoc} */
    @Override
    protected String getFormKey() {
        return "EMPLOYEE_BORROW";
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        EmployeeBorrowFormModel model = getModel();
        // Runs before the getters below, so the dates and flag are read from the committed model.
        model.commitChanges();

        IEmployee selectedEmployee = (IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        // A null temp flag is passed as false.
        _employeeCreator.createTempStoreAssignment(selectedEmployee, model.getStartDate(), model
            .getEndDate(), model.getTempFlag() != null ? model.getTempFlag() : false,
            _stationState.getRetailLocationId());
        // Adds the employee to the current transaction as a persistable.
        TransactionHelper.addPersistable(selectedEmployee);

        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected IValidationResultList validateForm(EmployeeBorrowFormModel argModel) {
        IValidationResultList results = super.validateForm(argModel);
        // The extra checks run only after base validation passes, and each failure is added to the
        // list rather than ending the checks.
        if (results.isValid()) {
            Date startDate = argModel.getStartDate();
            Date endDate = argModel.getEndDate();
            // Today's date with the time cleared: a start of today passes, and a start of
            // yesterday fails.
            Date today = DateUtils.clearTime(DateUtils.getNewDate());
            if (startDate != null && startDate.before(today)) {
                results.add(SimpleValidationResult.getFailed("_invalidBorrowStart"));
            }
            if (endDate != null && endDate.before(today)) {
                results.add(SimpleValidationResult.getFailed("_invalidBorrowEnd"));
            }
            // The overlap check needs both dates. Both ends count: an existing temporary
            // assignment from the 1st to the 10th clashes with a new range from the 10th to the
            // 15th, but not with one from the 11th to the 15th.
            if (startDate != null && endDate != null) {
                if (endDate.before(startDate)) {
                    results.add(SimpleValidationResult.getFailed("_invalidBorrowDates"));
                }
                IEmployee selectedEmployee = (IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
                List<IEmployeeStore> stores = selectedEmployee.getEmployeeStores();
                if (stores != null) {
                    for (IEmployeeStore store : stores) {
                        // Only temporary assignments with both dates set are compared; permanent
                        // or open-ended assignments never block a borrow.
                        if (store.getBeginDate() != null && store.getEndDate() != null && store
                            .getTemporaryAssignment()) {
                            // Each stored date is rebuilt as a plain Date from its millisecond
                            // value before the comparison.
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(store.getBeginDate().getTime());
                            Date storeBeginDate = cal.getTime();
                            cal.setTimeInMillis(store.getEndDate().getTime());
                            Date storeEndDate = cal.getTime();

                            if ((storeBeginDate.compareTo(endDate) <= 0) && (storeEndDate
                                .compareTo(startDate) >= 0)) {
                                // One failure is added for each overlapping store, so two overlaps
                                // add the message twice.
                                results.add(SimpleValidationResult.getFailed(
                                    "_invalidBorrowDatesOverlap"));
                            }
                        }
                    }
                }
            }
        }
        return results;
    }
}
