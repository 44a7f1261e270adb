package dtv.pos.framework.systemcycle;

import dtv.data2.access.DefaultQueryResult;

import java.util.Date;

/**
 * A business day (business period) of the store, a row of the query FW_BUSINESS_PERIODS.
 */
public class BusinessDayQueryResult extends DefaultQueryResult {

    private static final long serialVersionUID = 1L;

    /** @return the business date */
    public Date getDate() {
        return (Date) get("BUSINESS_DATE");
    }
}
