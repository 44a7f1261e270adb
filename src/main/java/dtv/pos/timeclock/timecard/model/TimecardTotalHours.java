package dtv.pos.timeclock.timecard.model;

import java.math.BigDecimal;

/**
 * Holds the total hours for a particular hour type
 */
public class TimecardTotalHours {
    /**
     * Both values are fixed at construction and stored as given, nulls included.
     */
    private final BigDecimal hours_;
    private final String hourType_;

    /**
     * @param hours
     * @param hourType
     */
    public TimecardTotalHours(BigDecimal hours, String hourType) {
        hours_ = hours;
        hourType_ = hourType;
    }

    /**
     * Get total hours
     * 
     * @return the hours
     */
    public BigDecimal getHours() {
        return hours_;
    }

    /**
     * Get hour type
     * 
     * @return the hour type
     */
    public String getHourType() {
        return hourType_;
    }
}
