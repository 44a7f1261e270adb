/*
 * Defines a fixed set of house-account states as singleton constants, each registered in a static
 * name-to-instance map when it is built. forName turns text back into a constant, and matches
 * compares a constant with text. Both the stored names and the lookups are trimmed and
 * upper-cased, so case and surrounding spaces never matter.
 */
package dtv.pos.houseaccount;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HouseAccountStateType {

    private static final Logger _logger = LogManager.getLogger(HouseAccountStateType.class);

    public static HouseAccountStateType forName(String argName) {
        if (argName == null) {
            return null;
        }

        // The key is normalized exactly as the constructor normalizes names, so " hold " and
        // "Hold" both find HOLD_ACCOUNT.
        HouseAccountStateType ret = _values.get(argName.trim().toUpperCase());
        // An unknown name yields null, after a warning whose Throwable carries the caller's stack
        // for tracing the bad lookup.
        if (ret == null) {
            _logger.warn("There is no instance of [" + HouseAccountStateType.class.getName()
                    + "] named [" + argName + "].", new Throwable("STACK TRACE"));
        }
        return ret;
    }

    public static final HouseAccountStateType HOLD_ACCOUNT = new HouseAccountStateType("HOLD");
    public static final HouseAccountStateType REINSTATE_ACCOUNT =
            new HouseAccountStateType("REINSTATE");
    public static final HouseAccountStateType OPEN_ACCOUNT = new HouseAccountStateType("OPEN");
    /**
     * Registered as "CLOSED", so forName("CLOSE") returns null while forName("closed") returns
     * this constant.
     */
    public static final HouseAccountStateType CLOSE_ACCOUNT = new HouseAccountStateType("CLOSED");

    /**
     * This field has no initializer, and that matters. Static initializers run in text order, so
     * an initializer here would run after the constants above and replace the map they had filled.
     * The constructor creates the map on first use instead.
     */
    private static Map<String, HouseAccountStateType> _values;
    private final String name_;

    private HouseAccountStateType(String argName) {
        name_ = argName.trim().toUpperCase();

        if (_values == null) {
            _values = new HashMap<>();
        }

        _values.put(name_, this);
    }

    public String getName() {
        return name_;
    }

    public boolean matches(String argName) {
        boolean retCode = false;

        if (argName != null) {
            retCode = name_.equalsIgnoreCase(argName.trim());
        }

        return retCode;
    }

    @Override
    public String toString() {
        return name_;
    }

}
