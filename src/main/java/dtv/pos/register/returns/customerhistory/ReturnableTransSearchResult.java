package dtv.pos.register.returns.customerhistory;

import dtv.xst.query.results.DefaultTransactionSummaryModel;

import java.math.BigDecimal;

/**
 * Bean for return transaction search result.
 */
public class ReturnableTransSearchResult extends DefaultTransactionSummaryModel {

    /** Serial Id. */
    private static final long serialVersionUID = 8412644599768834548L;

    /** Quantity available for return. */
    private long quantityAvailable;

    /**
     * Get quantity available.
     *
     * @return Quantity available for return
     */
    public long getQuantityAvailable() {
        return quantityAvailable;
    }

    /**
     * Alias of the inherited total, so both getters return the same value.
     */
    @Deprecated
    public BigDecimal getTransactionTotal() {
        return getTotal();
    }

    public void setQuantityAvailable(long argQuantityAvailable) {
        quantityAvailable = argQuantityAvailable;
    }

    /**
     * This writes through to setTotal, so it overwrites any total set the other way.
     */
    @Deprecated
    public void setTransactionTotal(BigDecimal argTransactionTotal) {
        setTotal(argTransactionTotal);
    }

}
