package dtv.pos.inventory.level;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Defines the available merchandise levels.
 */
public class MerchLevelType extends AbstractCodeEnum {
    private static final Logger _logger =
            LogManager.getLogger(MerchLevelType.class);
    public static final MerchLevelType MERCHLEVEL1 =
            new MerchLevelType("MERCHLEVEL1");
    public static final MerchLevelType MERCHLEVEL2 =
            new MerchLevelType("MERCHLEVEL2");
    public static final MerchLevelType MERCHLEVEL3 =
            new MerchLevelType("MERCHLEVEL3");
    public static final MerchLevelType MERCHLEVEL4 =
            new MerchLevelType("MERCHLEVEL4");
    public static final MerchLevelType ITEM =
            new MerchLevelType("ITEM");

    /**
     * Declared without an initializer on purpose. The constants above run the constructor first,
     * and an initializer here would reset the map and drop them.
     */
    private static Map<String, MerchLevelType> _values;
    private static MerchLevelType[] _instances;

    /**
     * Searches the map of instantiated MerchLevelType enums that correspond to
     * the pre-defined list of static fields specified above for an instance of
     * MerchLevelType whose 'code' is equivalent to the string representation of
     * merchandise level. A new instance is created and registered if none is found.
     *
     * Parameter, String argName
     * Return, MerchLevelType
     */
    public static MerchLevelType forName(String argName) {
        if (argName == null) {
            return null;
        }

        // Lookup trims and upper-cases the name, so " merchlevel2 " finds MERCHLEVEL2.
        MerchLevelType found = _values.get(argName.trim().toUpperCase());

        if (found == null) {
            // This is a valid scenario - so log at 'debug' level
            _logger.debug("There is no predefined instance of ["
                    + MerchLevelType.class.getName() + "] named [" + argName
                    + "].");
            // Unknown names are registered, so repeated calls with the same name return the same
            // instance.
            found = new MerchLevelType(argName);
            _values.put(argName.trim().toUpperCase(), found);
        }

        return found;
    }

    /**
     * Returns an array of the registered MerchLevelType instances. The array is
     * built on the first call and cached afterwards.
     */
    public static MerchLevelType[] getInstances() {
        if (_instances == null) {
            // The array is built once. Types registered later through forName are not in it.
            _instances = _values.values().toArray(new MerchLevelType[0]);
        }

        return _instances;
    }

    /**
     * Constructs an instance of MerchLevelType and registers it under its code.
     *
     * Parameter, String argName
     */
    protected MerchLevelType(String argName) {
        super(MerchLevelType.class, argName);

        if (_values == null) {
            _values = new HashMap<String, MerchLevelType>();
        }

        // Registers under the code as given; forName also registers its trimmed, upper-cased form.
        _values.put(getCode(), this);
    }
}
