package dtv.pricing2;

import java.math.BigDecimal;
import java.util.List;

/**
 * One application of a deal: the items it fell on and, for a deal on the subtotal, the amount taken
 * off the transaction.
 */
public class ResultApplication {

    private final PricingDeal _deal;
    private final List<ResultAppPredication> _causes;
    private final BigDecimal _transactionAmount;

    /**
     * Creates the application.
     * @param argDeal the deal
     * @param argCauses the parts that fall on each item
     * @param argTransactionAmount the amount taken off the transaction, or null for an item deal
     */
    public ResultApplication(PricingDeal argDeal, List<ResultAppPredication> argCauses,
        BigDecimal argTransactionAmount) {
        _deal = argDeal;
        _causes = argCauses;
        _transactionAmount = argTransactionAmount;
    }

    /** @return the deal */
    public PricingDeal getDeal() {
        return _deal;
    }

    /** @return the parts that fall on each item */
    public List<ResultAppPredication> getCauses() {
        return _causes;
    }

    /** @return the amount taken off the transaction, or null for an item deal */
    public BigDecimal getTransactionAmount() {
        return _transactionAmount;
    }

    /** @return the discount of the application: the sum of its parts */
    public BigDecimal getTotalAmountBrokered() {
        BigDecimal total = BigDecimal.ZERO;
        for (ResultAppPredication cause : _causes) {
            total = total.add(cause.getAmountBrokered());
        }
        return total;
    }

    @Override
    public String toString() {
        return _deal.getId() + " " + _causes;
    }
}
