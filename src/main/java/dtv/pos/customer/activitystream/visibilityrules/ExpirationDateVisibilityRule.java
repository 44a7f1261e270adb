/*
 * A date counts as valid when it falls on or before the transaction date plus the configured day
 * margin, so dates already past count as well, and no yearly recurrence is applied.
 */
package dtv.pos.customer.activitystream.visibilityrules;

import java.util.Date;

public class ExpirationDateVisibilityRule extends YearDateComingUpVisibilityRule {

    @Override
    public boolean isDateValid(Date argDate) {
        if (argDate == null) {
            return false;
        }
        long currentDate = transDateProvider().getDate().getTime();
        long expirationDate = argDate.getTime();
        // A margin of 30 gives 30 * 86,400,000 = 2,592,000,000 ms. The cast to long before
        // multiplying keeps margins above 24 days from overflowing int.
        long margin = ((long) dayMarginReminder_ * 24 * 60 * 60 * 1000);
        if (currentDate + margin >= expirationDate) {
            return true;
        }
        return false;
    }
}
