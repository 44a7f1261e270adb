package dtv.pos.scheduling;

/**
 * A break length in hours and minutes.
 */
public class ScheduleBreakHoursObject {

    private final Integer _hours;
    private final Integer _minutes;

    /**
     * @param argHours the hours (null: none)
     * @param argMinutes the minutes (null: none)
     */
    public ScheduleBreakHoursObject(Integer argHours, Integer argMinutes) {
        _hours = argHours;
        _minutes = argMinutes;
    }

    /** @return the hours, null when not given */
    public Integer getHours() {
        return _hours;
    }

    /** @return the minutes, null when not given */
    public Integer getMinutes() {
        return _minutes;
    }
}
