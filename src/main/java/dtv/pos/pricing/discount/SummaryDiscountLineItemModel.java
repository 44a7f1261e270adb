package dtv.pos.pricing.discount;

import dtv.xst.dao.trl.impl.RetailTransactionLineItemModel;

import java.math.BigDecimal;

/**
 * Object for the summary discount line item
 */
public class SummaryDiscountLineItemModel extends RetailTransactionLineItemModel {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null until a caller sets it. Nothing in this class computes or checks it.
     */
    private BigDecimal _totalDiscountAmount;

    /**
     * Gets the total discount amount.
     * 
     * @return the total discount amount
     */
    public BigDecimal getTotalDiscountAmount() {
        return _totalDiscountAmount;
    }

    /**
     * Sets the total discount amount.
     * 
     * @param argTotalDiscountAmount the total discount amount
     */
    public void setTotalDiscountAmount(BigDecimal argTotalDiscountAmount) {
        _totalDiscountAmount = argTotalDiscountAmount;
    }
}
