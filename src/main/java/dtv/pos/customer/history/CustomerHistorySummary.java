/*
 * Plain mutable holder pairing a description with a total amount and a count, read through getters
 * and written through setters with no validation; an unset amount stays null and an unset count
 * stays zero.
 */
package dtv.pos.customer.history;

import java.math.BigDecimal;

/**
 * Summary of what totals we've accumulated
 */
public class CustomerHistorySummary {

    private String _description;
    /**
     * Null until setTotalAmount is called; CustomerHistorySummaryViewElement compares it against
     * zero to pick the font colour.
     */
    private BigDecimal _totalAmount;
    private int _totalCount;

    public String getDescription() {
        return _description;
    }

    public BigDecimal getTotalAmount() {
        return _totalAmount;
    }

    public int getTotalCount() {
        return _totalCount;
    }

    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    public void setTotalAmount(BigDecimal argTotalAmount) {
        _totalAmount = argTotalAmount;
    }

    public void setTotalCount(int argTotalCount) {
        _totalCount = argTotalCount;
    }
}
