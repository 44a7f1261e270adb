/*
 * Shows a start and end date form for tasks and keeps the chosen range in scope under the selected
 * date range key. createModel pre-fills the form from a range already in scope, and validateForm
 * rejects an end date before the start. handleFormResponse stretches the end date to the end of
 * its day, then saves a DateRange built from the model.
 */
package dtv.pos.tasks.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tasks.StartDateEndDateModel;
import dtv.util.DateRange;

import java.util.Calendar;
import java.util.Date;

/**
 * Gets start and end dates from the user
 */
public class TaskStartDateEndDateOp extends AbstractFormOp<StartDateEndDateModel> {

    @Override
    public IOpResponse handleFormResponse(IXstEvent event) {

        StartDateEndDateModel model = (StartDateEndDateModel) event.getDataSet()[0];
        // This repeats the order check in validateForm: a start after the end completes without
        // storing a range.
        if (model.getStartDate().after(model.getEndDate())) {
            return HELPER.completeResponse();
        }

        Calendar endDateCalendar = Calendar.getInstance();
        endDateCalendar.setTime(model.getEndDate());
        // Adding a day and then taking off one millisecond moves an end date at 00:00:00.000 to
        // 23:59:59.999 of that same day, so the whole last day falls inside the range; the model
        // itself is changed too.
        endDateCalendar.add(Calendar.DATE, 1);
        endDateCalendar.add(Calendar.MILLISECOND, -1);

        model.setEndDate(endDateCalendar.getTime());
        DateRange selectedDateRange = new DateRange(model.getStartDate(), model.getEndDate());

        setScopedValue(ValueKeys.SELECTED_DATE_RANGE, selectedDateRange);

        return HELPER.completeResponse();
    }

    @Override
    protected StartDateEndDateModel createModel() {

        StartDateEndDateModel model = new StartDateEndDateModel();
        DateRange dateRange = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);

        // When the form reopens, the previous range comes back with its already-extended end time.
        if (dateRange != null) {
            model.setStartDate(dateRange.getStartDate());
            model.setEndDate(dateRange.getEndDate());
        }

        return model;
    }

    @Override
    protected final String getFormKey() {
        return "START_DATE_END_DATE";
    }

    @Override
    protected IValidationResultList validateForm(StartDateEndDateModel model) {
        IValidationResultList results = super.validateForm(model);

        // The order check runs only when base validation passed, and equal start and end dates are
        // accepted.
        if (results.isValid()) {

            Date taskStartDate = (Date) model.getStartDate();
            Date taskEndDate = (Date) model.getEndDate();

            //Verify that the date range is not negative
            if (taskEndDate.before(taskStartDate)) {
                results.add(SimpleValidationResult.getFailed("_assocTaskInvalidTimeRange"));
            }

        }
        return results;
    }
}
