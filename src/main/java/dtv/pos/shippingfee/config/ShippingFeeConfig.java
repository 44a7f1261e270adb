package dtv.pos.shippingfee.config;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The root of config/ShippingFeeConfig.xml: the shipping fee rules and aggregations by name, which
 * aggregation combines the fees of the lines of a shipment, and the shipping cost category used
 * for lines without a shipping method.
 */
public class ShippingFeeConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;
    /** The tag of a rule element. */
    public static final String RULE_TAG = "Rule";
    /** The tag of an aggregation element. */
    public static final String AGGREGATION_TAG = "Aggregation";

    private final Map<String, ShippingFeeElementConfig> _rules = new HashMap<>();
    private final Map<String, ShippingFeeElementConfig> _aggregations = new HashMap<>();
    private String _feeAggregation;
    private String _defaultCostCategory;

    /**
     * @param argName a rule name
     * @return the rule's configuration, null when there is none
     */
    public ShippingFeeElementConfig getRule(String argName) {
        return _rules.get(argName);
    }

    /**
     * @param argName an aggregation name
     * @return the aggregation's configuration, null when there is none
     */
    public ShippingFeeElementConfig getAggregation(String argName) {
        return _aggregations.get(argName);
    }

    /** @return the name of the aggregation combining the fees of a shipment's lines */
    public String getFeeAggregation() {
        return _feeAggregation;
    }

    /** @return the shipping cost category of lines without a shipping method */
    public String getDefaultCostCategory() {
        return _defaultCostCategory;
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if (RULE_TAG.equals(argKey) && argValue instanceof ShippingFeeElementConfig) {
            _rules.put(((ShippingFeeElementConfig) argValue).getName(), (ShippingFeeElementConfig) argValue);
        } else if (AGGREGATION_TAG.equals(argKey) && argValue instanceof ShippingFeeElementConfig) {
            _aggregations.put(((ShippingFeeElementConfig) argValue).getName(), (ShippingFeeElementConfig) argValue);
        } else if ("FeeAggregation".equalsIgnoreCase(argKey)) {
            _feeAggregation = argValue.toString().trim();
        } else if ("DefaultCostCategory".equalsIgnoreCase(argKey)) {
            _defaultCostCategory = argValue.toString().trim();
        } else {
            warnUnsupported(argKey, argValue);
        }
    }
}
