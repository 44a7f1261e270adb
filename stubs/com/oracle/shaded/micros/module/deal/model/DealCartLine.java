/* Stand-in for the offline promotion engine's deal model (a priced cart line). */
package com.oracle.shaded.micros.module.deal.model;

import com.oracle.shaded.micros.module.deal.model.reward.LineDiscountReward;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A priced line.
 */
public class DealCartLine {
    private Integer _lineSeq;
    private BigDecimal _extendedPrice;
    private List<DealPointer> _appliedQualifiers = new ArrayList<>();
    private List<LineDiscountReward> _discountRewards = new ArrayList<>();

    /** @return the line seq */
    public Integer getLineSeq() {
        return _lineSeq;
    }

    /** @param argLineSeq the line seq */
    public void setLineSeq(Integer argLineSeq) {
        _lineSeq = argLineSeq;
    }

    /** @return the extended price */
    public BigDecimal getExtendedPrice() {
        return _extendedPrice;
    }

    /** @param argExtendedPrice the extended price */
    public void setExtendedPrice(BigDecimal argExtendedPrice) {
        _extendedPrice = argExtendedPrice;
    }

    /** @return the applied qualifiers */
    public List<DealPointer> getAppliedQualifiers() {
        return _appliedQualifiers;
    }

    /** @return the discount rewards */
    public List<LineDiscountReward> getDiscountRewards() {
        return _discountRewards;
    }
}
