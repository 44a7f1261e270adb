/*
 * Builds the objects of the CouponValueCodeConfig file by dtype: "Coupons" becomes a CouponsConfig
 * that collects the value codes, "CouponValue" becomes a CouponValueConfig, and any other dtype
 * goes to the base helper.
 */
package dtv.xst.pricing.coupon;

import dtv.util.config.ConfigHelper;
import dtv.util.config.IConfigObject;
import dtv.xst.pricing.XSTPricingAdapter;

/**
 * Reads the manufacturer coupon value codes from the CouponValueCodeConfig configuration.
 */
public class CouponValueCodeConfigHelper extends ConfigHelper<CouponsConfig> {

    private final XSTPricingAdapter _pricingAdapter;

    /**
     * Creates the helper.
     * @param argPricingAdapter converts the amounts of the coupons
     */
    public CouponValueCodeConfigHelper(XSTPricingAdapter argPricingAdapter) {
        _pricingAdapter = argPricingAdapter;
    }

    @Override
    public IConfigObject getConfigObject(String argTagName, String argDtype, String argSourceDescription) {
        if (CouponsConfig.MAIN_TAG.equals(argDtype)) {
            return new CouponsConfig();
        } else if (CouponValueConfig.MAIN_TAG.equals(argDtype)) {
            // Each value config gets this helper's adapter because its makeDeal converts the
            // purchase quantity through it.
            return new CouponValueConfig(_pricingAdapter);
        }
        return super.getConfigObject(argTagName, argDtype, argSourceDescription);
    }

    @Override
    protected String getConfigFileName() {
        return "CouponValueCodeConfig";
    }
}
