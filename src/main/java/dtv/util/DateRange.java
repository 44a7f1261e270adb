package dtv.util;

import java.io.Serializable;
import java.util.Date;

/**
 * A span of dates from a start to an end (both included). Either end may be open (null).
 */
public class DateRange implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Date startDate_;
    private final Date endDate_;

    /**
     * @param argStartDate the start, may be null
     * @param argEndDate the end, may be null
     */
    public DateRange(Date argStartDate, Date argEndDate) {
        startDate_ = argStartDate;
        endDate_ = argEndDate;
    }

    /** @return the start */
    public Date getStartDate() {
        return startDate_;
    }

    /** @return the end */
    public Date getEndDate() {
        return endDate_;
    }

    /**
     * @param argEndOfDay true for the last moment of the end's day
     * @return the end
     */
    public Date getEndDate(boolean argEndOfDay) {
        return (argEndOfDay && endDate_ != null) ? DateUtils.getEndOfDay(endDate_) : endDate_;
    }

    /** @return the range with its end at the last moment of the end's day */
    public DateRange toEndOfDay() {
        return new DateRange(startDate_, getEndDate(true));
    }

    /**
     * @param argDate a date
     * @return whether it lies in the range (an open end takes any date)
     */
    public boolean contains(Date argDate) {
        return argDate != null && (startDate_ == null || !argDate.before(startDate_))
                && (endDate_ == null || !argDate.after(endDate_));
    }

    @Override
    public boolean equals(Object argOther) {
        if (!(argOther instanceof DateRange)) {
            return false;
        }
        DateRange o = (DateRange) argOther;
        return java.util.Objects.equals(startDate_, o.startDate_) && java.util.Objects.equals(endDate_, o.endDate_);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(startDate_, endDate_);
    }

    @Override
    public String toString() {
        return "[" + startDate_ + " - " + endDate_ + "]";
    }
}
