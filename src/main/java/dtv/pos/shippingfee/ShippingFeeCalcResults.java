package dtv.pos.shippingfee;

import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

/**
 * Represents the results of a shipping fee calculation.
 */
public class ShippingFeeCalcResults {

    /**
     * Plain holder filled by ShippingFeeItemHelper. Until set, success is false and both the fee
     * and the line item are null. The line item can be null even on success.
     */
    private ISaleReturnLineItem _shippingLineItem;
    private BigDecimal _shippingFee;
    private boolean _success;

    /**
     * @return the shippingFee
     */
    public BigDecimal getShippingFee() {
        return _shippingFee;
    }

    /**
     * @return the shippingLineItem
     */
    public ISaleReturnLineItem getShippingLineItem() {
        return _shippingLineItem;
    }

    /**
     * @return the success
     */
    public boolean isSuccess() {
        return _success;
    }

    /**
     * @param argShippingFee the shippingFee to set
     */
    public void setShippingFee(BigDecimal argShippingFee) {
        _shippingFee = argShippingFee;
    }

    /**
     * @param argShippingLineItem the shippingLineItem to set
     */
    public void setShippingLineItem(ISaleReturnLineItem argShippingLineItem) {
        _shippingLineItem = argShippingLineItem;
    }

    /**
     * @param argSuccess the success to set
     */
    public void setSuccess(boolean argSuccess) {
        _success = argSuccess;
    }
}
