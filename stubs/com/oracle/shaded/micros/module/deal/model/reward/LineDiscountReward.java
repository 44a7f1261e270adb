/* Stand-in for the offline promotion engine's deal model (a discount of a line). */
package com.oracle.shaded.micros.module.deal.model.reward;

import com.oracle.shaded.micros.module.deal.model.DealPointer;

import java.math.BigDecimal;

/**
 * The discount a deal gives a line.
 */
public class LineDiscountReward {
    private BigDecimal _amountOff;
    private DealPointer _dealPointer;

    /** @return the amount off */
    public BigDecimal getAmountOff() {
        return _amountOff;
    }

    /** @param argAmountOff the amount off */
    public void setAmountOff(BigDecimal argAmountOff) {
        _amountOff = argAmountOff;
    }

    /** @return the deal pointer */
    public DealPointer getDealPointer() {
        return _dealPointer;
    }

    /** @param argDealPointer the deal pointer */
    public void setDealPointer(DealPointer argDealPointer) {
        _dealPointer = argDealPointer;
    }
}
