/*
 * Fails a passenger's current flight when its scheduled time falls outside a window of days around
 * today. The window bounds and failure key come from three protected hooks, so a subclass can
 * reuse the same check with other settings and another message.
 */
package dtv.pos.flight.validation;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.com.IFlightInformation;

import java.util.Date;

import javax.inject.Inject;

public class FlightScheduledDateValidation extends AbstractValidationRule {
    @Inject protected AirportHelper _helper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        IFlightInformation current = (IFlightInformation) getScopedValue(ValueKeys.CURRENT_FLIGHT_INFORMATION);

        if (AirportHelper.AirportCustomerType.PASSENGER.equals(_helper.getCustomerType())) {
            if (current != null) {
                int minDate = getMinDateRange();
                int maxDate = getMaxDateRange();
                // The window runs from the start of today minus the minimum days to the end of the
                // day that is today plus the maximum days; with min 1 and max 3 on day D, it spans
                // the start of D-1 to the end of D+3.
                Date validateAgainstDate = DateUtils.getStartOfDay(DateUtils.getNewDate());
                Date startDate = DateUtils.dateAdd(CalendarField.DAY, -minDate, validateAgainstDate);
                Date endDate = DateUtils.getEndOfDay(DateUtils.dateAdd(CalendarField.DAY, maxDate, validateAgainstDate));
                Date scheduledDateTime = current.getScheduledDateTime();

                // Times exactly on either bound pass, since only strictly before or after fails.
                if (scheduledDateTime.before(startDate) || scheduledDateTime.after(endDate)) {
                    result = SimpleValidationResult.getFailed(getMessage());
                }
            }
        }

        return result;
    }

    /**
     * Days after today still accepted; subclasses override this hook together with the minimum and
     * the message.
     */
    protected int getMaxDateRange() {
        return _sysConfig.getAirsideFirstFlightDateMax();
    }

    protected String getMessage() {
        return "_flightScheduleDateOutsideDate";
    }

    /**
     * Days before today still accepted; the value is subtracted, so a positive number reaches into
     * the past.
     */
    protected int getMinDateRange() {
        return _sysConfig.getAirsideFirstFlightDateMin();
    }
}
