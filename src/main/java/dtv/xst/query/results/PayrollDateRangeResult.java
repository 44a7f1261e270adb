package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.util.DateRange;
import java.util.Date;

/**
 * A payroll week.
 */
public class PayrollDateRangeResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private Date _businessDate;
    private DateRange _dateRange;

    /** @return the business date */
    public Date getBusinessDate() {
        return _businessDate;
    }

    /** @param argBusinessDate the business date */
    public void setBusinessDate(Date argBusinessDate) {
        _businessDate = argBusinessDate;
    }

    /** @return the date range */
    public DateRange getDateRange() {
        return _dateRange;
    }

    /** @param argDateRange the date range */
    public void setDateRange(DateRange argDateRange) {
        _dateRange = argDateRange;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
