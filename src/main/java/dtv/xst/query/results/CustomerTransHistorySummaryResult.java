package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.math.BigDecimal;
import java.util.Date;

/**
 * The totals of a customer's purchase history.
 */
public class CustomerTransHistorySummaryResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private BigDecimal _totalSalesAmt;
    private BigDecimal _totalReturnsAmt;
    private BigDecimal _totalItemsSoldCount;
    private BigDecimal _totalItemsReturnedCount;
    private Object _chartData;
    private Date _chartDataTime;

    /** @return the total sales amt */
    public BigDecimal getTotalSalesAmt() {
        return _totalSalesAmt;
    }

    /** @param argTotalSalesAmt the total sales amt */
    public void setTotalSalesAmt(BigDecimal argTotalSalesAmt) {
        _totalSalesAmt = argTotalSalesAmt;
    }

    /** @return the total returns amt */
    public BigDecimal getTotalReturnsAmt() {
        return _totalReturnsAmt;
    }

    /** @param argTotalReturnsAmt the total returns amt */
    public void setTotalReturnsAmt(BigDecimal argTotalReturnsAmt) {
        _totalReturnsAmt = argTotalReturnsAmt;
    }

    /** @return the total items sold count */
    public BigDecimal getTotalItemsSoldCount() {
        return _totalItemsSoldCount;
    }

    /** @param argTotalItemsSoldCount the total items sold count */
    public void setTotalItemsSoldCount(BigDecimal argTotalItemsSoldCount) {
        _totalItemsSoldCount = argTotalItemsSoldCount;
    }

    /** @return the total items returned count */
    public BigDecimal getTotalItemsReturnedCount() {
        return _totalItemsReturnedCount;
    }

    /** @param argTotalItemsReturnedCount the total items returned count */
    public void setTotalItemsReturnedCount(BigDecimal argTotalItemsReturnedCount) {
        _totalItemsReturnedCount = argTotalItemsReturnedCount;
    }

    /** @return the chart data */
    public Object getChartData() {
        return _chartData;
    }

    /** @param argChartData the chart data */
    public void setChartData(Object argChartData) {
        _chartData = argChartData;
    }

    /** @return the chart data time */
    public Date getChartDataTime() {
        return _chartDataTime;
    }

    /** @param argChartDataTime the chart data time */
    public void setChartDataTime(Date argChartDataTime) {
        _chartDataTime = argChartDataTime;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }

    /** @return whether the totals needed for the history table are all there */
    public boolean hasRequiredData() {
        return _totalSalesAmt != null && _totalReturnsAmt != null && _totalItemsSoldCount != null
                && _totalItemsReturnedCount != null;
    }

    /** @return the sales less the returns */
    public BigDecimal getNetSalesAmt() {
        return nz(_totalSalesAmt).subtract(nz(_totalReturnsAmt));
    }

    /** @return the items sold less the items returned */
    public BigDecimal getNetItemsSoldCount() {
        return nz(_totalItemsSoldCount).subtract(nz(_totalItemsReturnedCount));
    }

    private static BigDecimal nz(BigDecimal argValue) {
        return (argValue == null) ? BigDecimal.ZERO : argValue;
    }
}
