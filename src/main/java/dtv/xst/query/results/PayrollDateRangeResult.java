package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.util.Date;

/**
 * A payroll week.
 */
public class PayrollDateRangeResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private Date _businessDate;
    private String _dateRange;

    /** @return the business date */
    public Date getBusinessDate() {
        return _businessDate;
    }

    /** @param argBusinessDate the business date */
    public void setBusinessDate(Date argBusinessDate) {
        _businessDate = argBusinessDate;
    }

    /** @return the date range */
    public String getDateRange() {
        return _dateRange;
    }

    /** @param argDateRange the date range */
    public void setDateRange(String argDateRange) {
        _dateRange = argDateRange;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
