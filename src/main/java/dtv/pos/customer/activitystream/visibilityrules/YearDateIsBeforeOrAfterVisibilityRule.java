package dtv.pos.customer.activitystream.visibilityrules;

import dtv.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 *
 * Visibility Rule that checks if the date is before or after the transactional date
 * within specified days, using the date of this year and of the subsequent year.
 */
public class YearDateIsBeforeOrAfterVisibilityRule extends YearDateComingUpVisibilityRule {

    /**
     * Determines whether the passed date is valid
     * 
     * @param date the date to check
     * @return A boolean flag indicating if the date is valid
     */
    @Override
    public boolean isDateValid(Date date) {
        // A null date is never visible; this returns before Calendar is reached.
        if (date == null) {
            return false;
        }
        // The current year
        int currYear = DateUtils.getYear(DateUtils.getNewDate());

        // The dates that we need to check
        Calendar cal = Calendar.getInstance();
        // Keep the days month
        cal.setTime(date);
        // Change this year
        cal.set(Calendar.YEAR, currYear);
        // Get this year's date
        long dateMsThisYear = cal.getTimeInMillis();

        // Get next years version to check
        cal.set(Calendar.YEAR, currYear + 1);
        long dateMsNextYear = cal.getTimeInMillis();

        // The transaction date
        long currMs = transDateProvider().getDate().getTime();
        // The long cast keeps the millisecond product from overflowing int.
        long margin = ((long) dayMarginReminder_ * 24 * 60 * 60 * 1000);
        // Accepts dates within the margin on either side, with both ends inclusive. Example:
        // margin 7, transaction on 10 Mar, date 5 Mar; that is 5 days before, so true.
        if (Math.abs(dateMsThisYear - currMs) > margin &&
                Math.abs(dateMsNextYear - currMs) > margin) {
            return false;
        } else {
            return true;
        }
    }
}
