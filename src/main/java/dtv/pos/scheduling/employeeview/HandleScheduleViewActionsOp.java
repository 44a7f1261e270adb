/*
 * Builds the schedule maintenance model in view mode. Its date range comes from the scoped value
 * SELECTED_DATE_RANGE or, when none is stored, from the store calendar for today and the current
 * business date, and that result is stored for later ops. The model also gets the schedulable
 * employees of the station's retail location, and the VIEW action group selects which actions are
 * offered.
 */
package dtv.pos.scheduling.employeeview;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.scheduling.maint.op.HandleScheduleMaintActionsOp;
import dtv.pos.scheduling.model.ScheduleMaintenanceModel;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.pos.storecalendar.StoreCalendarException;
import dtv.util.DateRange;
import dtv.util.DateUtils;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HandleScheduleViewActionsOp
        extends HandleScheduleMaintActionsOp {

    private static final Logger _logger = LogManager.getLogger(HandleScheduleViewActionsOp.class);

    @Inject
    private IStoreCalendar _storeCalendar;

    public HandleScheduleViewActionsOp() {
    }

    @Override
    protected ScheduleMaintenanceModel createModel() {
        ScheduleMaintenanceModel model = null;
        DateRange selectedRange = (DateRange)getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        // If the store calendar throws, the error is logged and the model is built with a null
        // range.
        if (selectedRange == null) {
            try {
                selectedRange = _storeCalendar.getDateRange(203,
                        DateUtils.clearTime(DateUtils.getNewDate()), 0,
                        _stationState.getCurrentBusinessDate());
                setScopedValue(ValueKeys.SELECTED_DATE_RANGE, selectedRange);
            } catch (StoreCalendarException ex) {
                _logger.error("CAUGHT EXCEPTION", ex);
            }
        }
        model = new ScheduleMaintenanceModel(selectedRange,
                _schedulingHelper.getScheduleEmployees(_stationState.getRetailLocationId()));
        return model;
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        return DataActionGroupKey.VIEW;
    }

}
