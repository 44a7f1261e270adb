package dtv.xst.pricing;

import dtv.pricing2.DealActionFactory;
import dtv.pricing2.PricingAdapter;
import dtv.xst.pricing.coupon.CouponValueConfig;

/**
 * The pricing adapter of the transactions: also finds the deal that a manufacturer coupon value code
 * stands for.
 */
public abstract class XSTPricingAdapter extends PricingAdapter {

    /**
     * Returns the configuration of a manufacturer coupon value code.
     * @param argValueCode the value code
     * @return the configuration, or null if the code is not configured
     */
    public CouponValueConfig getManufacturersCouponValue(String argValueCode) {
        return getManufacturersCouponValue(argValueCode, null);
    }

    /**
     * Returns the configuration of a manufacturer coupon value code.
     * @param argValueCode the value code
     * @param argDealActionFactory makes the actions of the deal
     * @return the configuration, or null if the code is not configured
     */
    public abstract CouponValueConfig getManufacturersCouponValue(String argValueCode,
        DealActionFactory argDealActionFactory);
}
