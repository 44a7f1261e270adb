package dtv.pos.framework.reporting.fill;

import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.type.IDtvDateRange;
import dtv.util.DateUtils;

import java.util.Date;

/**
 * Two typed dates of a report parameter. Its external form is "yyyy-MM-dd/yyyy-MM-dd".
 */
public class AbsoluteDtvDateRange implements IDtvDateRange {

    private final Date _start;
    private final Date _end;

    /**
     * @param argStart the first date
     * @param argEnd the last date
     * @param argDateProvider the business date provider, giving a missing date (may be null)
     */
    public AbsoluteDtvDateRange(Date argStart, Date argEnd, TransDateProvider argDateProvider) {
        Date today = (argDateProvider == null) ? DateUtils.getNewDate() : argDateProvider.getDate();
        _start = DateUtils.clearTime((argStart == null) ? today : argStart);
        _end = DateUtils.clearTime((argEnd == null) ? today : argEnd);
    }

    /**
     * @param argText an external form "yyyy-MM-dd/yyyy-MM-dd" (or one date)
     * @return the range, or null if the text is no range
     */
    public static AbsoluteDtvDateRange fromExternalForm(String argText) {
        if (argText == null) {
            return null;
        }
        String[] parts = argText.split("/");
        Date start = DateUtils.parseIso(parts[0].trim());
        Date end = (parts.length > 1) ? DateUtils.parseIso(parts[1].trim()) : start;
        return (start == null || end == null) ? null : new AbsoluteDtvDateRange(start, end, null);
    }

    @Override
    public Date getStartDate() {
        return new Date(_start.getTime());
    }

    @Override
    public Date getEndDate() {
        return new Date(_end.getTime());
    }

    /**
     * @param argEndOfDay true for the last moment of the end date
     * @return the end date
     */
    public Date getEndDate(boolean argEndOfDay) {
        return argEndOfDay ? DateUtils.getEndOfDay(_end) : getEndDate();
    }

    @Override
    public String toExternalForm() {
        return DateUtils.formatIso(_start) + "/" + DateUtils.formatIso(_end);
    }

    @Override
    public String toString() {
        return toExternalForm();
    }
}
