package dtv.xst.pricing.coupon;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The manufacturer coupon value codes, by code.
 */
public class CouponsConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;
    /** The type of this configuration object. */
    public static final String MAIN_TAG = "Coupons";

    private final Map<String, CouponValueConfig> _values = new HashMap<>();

    /**
     * Returns the configuration of a value code.
     * @param argValueCode the code
     * @return the configuration, or null
     */
    public CouponValueConfig getCouponValueConfig(String argValueCode) {
        return _values.get(argValueCode);
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if (argValue instanceof CouponValueConfig) {
            CouponValueConfig value = (CouponValueConfig) argValue;
            _values.put(value.getValueCode(), value);
        } else {
            warnUnsupported(argKey, argValue);
        }
    }
}
