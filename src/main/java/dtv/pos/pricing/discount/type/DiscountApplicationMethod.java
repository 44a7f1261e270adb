/*
 * Named constants for how a discount is applied, kept in a static registry so that forName can
 * turn a stored code back into its constant.
 */
package dtv.pos.pricing.discount.type;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DiscountApplicationMethod {

    private static final Logger logger_ = LogManager.getLogger(DiscountApplicationMethod.class);

    public static final DiscountApplicationMethod LINE_ITEM = new DiscountApplicationMethod("LINE_ITEM");
    public static final DiscountApplicationMethod TRANSACTION = new DiscountApplicationMethod("TRANSACTION");
    public static final DiscountApplicationMethod GROUP = new DiscountApplicationMethod("GROUP");

    private static Map<String, DiscountApplicationMethod> values_;

    public static DiscountApplicationMethod forName(String argName) {
        if (argName == null) {
            return null;
        }
        // Lookup trims and uppercases, so " group " finds GROUP; an unknown name logs a warning
        // with a stack trace and yields null.
        DiscountApplicationMethod found = values_.get(argName.trim().toUpperCase());
        if (found == null) {
            logger_.warn(
                    "There is no instance of [" + DiscountApplicationMethod.class.getName() + "] named [" + argName + "].",
                    new Throwable("STACK TRACE"));
        }
        return found;
    }

    private final String name_;

    protected DiscountApplicationMethod(String argName) {
        name_ = argName.trim().toUpperCase();
        // The map is created here because the constants above are built before the values_
        // declaration is reached; giving values_ an initializer would replace the map after they
        // had registered.
        if (values_ == null) {
            values_ = new HashMap<>();
        }
        values_.put(argName, this);
    }

    public String getName() {
        return name_;
    }

    public boolean matches(String argName) {
        return getName().equalsIgnoreCase(argName);
    }

}
