/*
 * Carries one row of an item sales history query, namely the period's begin date, the quantity
 * sold and the net amount. ItemLookupHelper reads the first row for today's total, returns yearly
 * rows unchanged, and matches weekly rows to week buckets by the calendar day of their begin date.
 */
package dtv.pos.inventory.replenishment.lookup.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A query result holding an item's sales quantity and net amount for a period starting at a begin date.
 */
public class ItemSalesHistoryQueryResult extends AbstractQueryResult {
    private static final long serialVersionUID = -4493943292727401491L;
    private Date beginDate_;
    private BigDecimal quantity_;
    private BigDecimal netAmount_;

    public Date getBeginDate() {
        return beginDate_;
    }

    public BigDecimal getNetAmount() {
        return netAmount_;
    }

    public BigDecimal getQuantity() {
        return quantity_;
    }

    public void setBeginDate(Date argBeginDate) {
        beginDate_ = argBeginDate;
    }

    public void setNetAmount(BigDecimal netAmount) {
        netAmount_ = netAmount;
    }

    public void setQuantity(BigDecimal argQuantity) {
        quantity_ = argQuantity;
    }

    /**
     * Supplies no object id for these result rows.
     */
    @Override
    protected IObjectId getObjectIdImpl() {
        return null;
    }
}
