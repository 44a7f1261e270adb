package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.math.BigDecimal;
import java.util.Date;

/**
 * The hours worked on a date.
 */
public class PayrollWorkingHoursResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private Date _date;
    private BigDecimal _hours;
    private Integer _postedCount;

    /** @return the date */
    public Date getDate() {
        return _date;
    }

    /** @param argDate the date */
    public void setDate(Date argDate) {
        _date = argDate;
    }

    /** @return the hours */
    public BigDecimal getHours() {
        return _hours;
    }

    /** @param argHours the hours */
    public void setHours(BigDecimal argHours) {
        _hours = argHours;
    }

    /** @return the posted count */
    public Integer getPostedCount() {
        return _postedCount;
    }

    /** @param argPostedCount the posted count */
    public void setPostedCount(Integer argPostedCount) {
        _postedCount = argPostedCount;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
