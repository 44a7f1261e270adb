package dtv.pos.timeclock.timecard.model;

import java.math.BigDecimal;

/**
 * Immutable holder of one scheduled-hours value, stored as given.
 */
public class TimecardTotalScheduledHours {
    private final BigDecimal hours_;

    /**
     * @param hours
     */
    public TimecardTotalScheduledHours(BigDecimal hours) {
        hours_ = hours;
    }

    /**
     * Get hours
     * @return hours associated with day
     */
    public BigDecimal getHours() {
        return hours_;
    }
}
