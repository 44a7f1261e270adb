package dtv.pos.timeclock.timecard.model;

/**
 * Immutable pair of header labels for one day column; getDate returns the day text, not a Date.
 */
public class TimecardTableHeaderObject {

    private final String dayOfWeek_;
    private final String day_;

    /**
     *
     * @param dayOfWeek
     * @param day
     */
    public TimecardTableHeaderObject(String dayOfWeek, String day) {
        dayOfWeek_ = dayOfWeek;
        day_ = day;
    }

    /**
     * Get the day
     *
     * @return day
     */
    public String getDate() {
        return day_;
    }

    /**
     * Get day of week
     *
     * @return day of the week
     */
    public String getDayOfWeek() {
        return dayOfWeek_;
    }
}
