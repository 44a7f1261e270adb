package dtv.pos.shippingfee.config;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;

/**
 * A named class of the shipping fee configuration (a {@code <Rule>} or {@code <Aggregation>}
 * element: attributes name, class and, for rules, params - a comma separated list).
 */
public class ShippingFeeElementConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;

    private String _name;
    private String _className;
    private String[] _params = new String[0];

    /** @return the name the element is known by */
    public String getName() {
        return _name;
    }

    /** @return the class to make */
    public String getClassName() {
        return _className;
    }

    /** @return the parameters given to a rule */
    public String[] getParams() {
        return _params.clone();
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        String value = (argValue == null) ? null : argValue.toString().trim();
        if ("name".equalsIgnoreCase(argKey)) {
            _name = value;
        } else if ("class".equalsIgnoreCase(argKey)) {
            _className = value;
        } else if ("params".equalsIgnoreCase(argKey)) {
            _params = (value == null || value.isEmpty()) ? new String[0] : value.split("\\s*,\\s*");
        } else {
            warnUnsupported(argKey, argValue);
        }
    }
}
