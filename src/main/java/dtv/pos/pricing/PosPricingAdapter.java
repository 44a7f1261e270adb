package dtv.pos.pricing;

import dtv.pos.common.ConfigurationMgr;
import dtv.pricing2.DealActionFactory;
import dtv.xst.pricing.XSTPricingAdapter;
import dtv.xst.pricing.coupon.CouponValueCodeConfigHelper;
import dtv.xst.pricing.coupon.CouponValueConfig;
import dtv.xst.pricing.coupon.CouponsConfig;

import java.math.BigDecimal;

/**
 * Pricing adapter that converts prices and quantities to and from the scaled long values used by
 * the pricing engine, and looks up manufacturer coupon values.
 */
public class PosPricingAdapter extends XSTPricingAdapter {
    private long quantityScale;
    private long currencyScale;
    private CouponValueCodeConfigHelper valueConfigHelper_;

    /**
     * Create an adapter for X series pricing.
     */
    public PosPricingAdapter() {
        super();

        // This is the scaled value of one unit at three decimal places, so one item is 1000.
        quantityScale = convertQuantity(BigDecimal.ONE);
        // At a local currency scale of 2, one currency unit converts to 100.
        currencyScale = convertPrice(BigDecimal.ONE);

    }

    /**
     * Converts a price to a long scaled by the local currency scale.
     */
    public long convertPrice(BigDecimal argPrice) {
        // longValue drops digits beyond the scale without rounding. For example, 1.239 at scale 2
        // becomes 123.9 and then 123.
        return argPrice.movePointRight(ConfigurationMgr.getLocalCurrencyScale()).longValue();
    }

    /**
     * Converts a quantity to a long scaled by three decimal places.
     */
    public long convertQuantity(BigDecimal argQuantity) {
        return argQuantity.movePointRight(3).longValue();
    }

    public long getCurrencyScale() {
        return currencyScale;
    }

    public CouponValueConfig getManufacturersCouponValue(String argValueCode, DealActionFactory _argDealActionFactory) {
        CouponsConfig cc = (CouponsConfig) getCouponValueCodeConfigHelper().getRootConfig();
        return cc.getCouponValueConfig(argValueCode);
    }

    /**
     * This is the scaled form of a quantity of one, which is 1000.
     */
    public long getSingleQuantity() {
        return quantityScale;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal revertPrice(long argPrice) {
        // This reverses convertPrice and reads the scale from configuration each time, so both
        // directions must see the same scale. For example, 123 at scale 2 gives 1.23.
        return BigDecimal.valueOf(argPrice).movePointLeft(ConfigurationMgr.getLocalCurrencyScale());
    }

    /**
     * Converts a scaled long quantity back to a decimal quantity.
     */
    public BigDecimal revertQuantity(long argQuantity) {
        // This reverses convertQuantity. For example, 1500 gives 1.500.
        return BigDecimal.valueOf(argQuantity).movePointLeft(3);
    }

    /**
     * Get an instance of the coupon value code config helper.
     * 
     * @return CouponValueCodeConfigHelper
     */
    protected CouponValueCodeConfigHelper getCouponValueCodeConfigHelper() {
        // The helper is built and initialized on first use only. Later calls reuse the same
        // instance.
        if (valueConfigHelper_ == null) {
            valueConfigHelper_ = new CouponValueCodeConfigHelper(this);
            valueConfigHelper_.initialize();
        }

        return valueConfigHelper_;
    }

}
