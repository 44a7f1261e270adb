package dtv.pos.shippingfee.config;

import dtv.pos.shippingfee.aggregation.IAggregation;
import dtv.pos.shippingfee.rules.IShipRule;
import dtv.util.config.ConfigException;
import dtv.util.config.IConfigObject;

/**
 * Reads the shipping fee configuration (config/ShippingFeeConfig.xml) and makes the rules and
 * aggregations it names.
 */
public class ConfigHelper extends dtv.util.config.ConfigHelper<ShippingFeeConfig> {

    private static final ConfigHelper INSTANCE = new ConfigHelper();

    /** @return the helper */
    public static ConfigHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param argAggId an aggregation name
     * @return a new aggregation of that name (null when none is configured)
     */
    public IAggregation getAggregationInstance(String argAggId) {
        ShippingFeeElementConfig cfg = getRootConfig().getAggregation(argAggId);
        return (cfg == null) ? null : (IAggregation) make(cfg);
    }

    /**
     * @param argRuleName a rule name
     * @return a new rule of that name with its parameters (null when none is configured)
     */
    public IShipRule getRuleInstance(String argRuleName) {
        ShippingFeeElementConfig cfg = getRootConfig().getRule(argRuleName);
        if (cfg == null) {
            return null;
        }
        IShipRule rule = (IShipRule) make(cfg);
        rule.setParameters(cfg.getParams());
        return rule;
    }

    /** @return the name of the aggregation combining the fees of a shipment's lines */
    public String getFeeAggregation() {
        return getRootConfig().getFeeAggregation();
    }

    /** @return the shipping cost category of lines without a shipping method */
    public String getDefaultCostCategory() {
        return getRootConfig().getDefaultCostCategory();
    }

    @Override
    public IConfigObject getConfigObject(String argTagName, String argDtype, String argSourceDescription) {
        if (argDtype.isEmpty()
                && (ShippingFeeConfig.RULE_TAG.equals(argTagName) || ShippingFeeConfig.AGGREGATION_TAG.equals(argTagName))) {
            return new ShippingFeeElementConfig();
        }
        return super.getConfigObject(argTagName, argDtype, argSourceDescription);
    }

    @Override
    protected String getConfigFileName() {
        return "ShippingFeeConfig";
    }

    private Object make(ShippingFeeElementConfig argConfig) {
        try {
            return Class.forName(argConfig.getClassName()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new ConfigException("cannot make [" + argConfig.getClassName() + "] @@ "
                    + argConfig.getSourceDescription(), ex);
        }
    }
}
