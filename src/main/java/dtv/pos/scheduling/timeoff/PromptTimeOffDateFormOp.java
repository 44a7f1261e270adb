/*
 * Shows the TIME_OFF_DATE form, seeded with the SELECTED_DATE_RANGE already in scope. On submit it
 * copies the entered date into SELECTED_TIME_OFF_DATE, which the half-day, days and time steps use
 * as the day the entry starts.
 */
package dtv.pos.scheduling.timeoff;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.scheduling.model.ScheduleTimeOffDateEditModel;
import dtv.util.DateRange;

import java.util.Date;

/**
 * Operation that displays the form for entering time off date(s).
 */
@SuppressWarnings("serial")
public class PromptTimeOffDateFormOp
        extends AbstractFormOp<ScheduleTimeOffDateEditModel> {

    /**
     * {@inheritDoc}
     */
    @Override
    protected ScheduleTimeOffDateEditModel createModel() {
        DateRange range = getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        return new ScheduleTimeOffDateEditModel(range);
    }

    /**
     * {@inheritDoc}
     */
    protected String getFormKey() {
        return "TIME_OFF_DATE";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        ScheduleTimeOffDateEditModel model = (ScheduleTimeOffDateEditModel)getModel();
        // The value is read under the field name the model reports and cast to Date. The range
        // given to the model when it was built is not read back.
        Date date = (Date) model.getValue(model.getTimeOffDateFieldName());
        setScopedValue(ValueKeys.SELECTED_TIME_OFF_DATE, date);
        return HELPER.completeResponse();
    }

}
