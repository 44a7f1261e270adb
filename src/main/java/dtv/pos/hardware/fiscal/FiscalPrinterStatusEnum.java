/*
 * Fiscal printer status type with two instances, OPEN and CLOSED; each registers itself by code in
 * a static map when constructed, so forName can resolve a name back to its instance.
 */
package dtv.pos.hardware.fiscal;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FiscalPrinterStatusEnum extends AbstractCodeEnum<FiscalPrinterStatusEnum> {

    /**
     * Logger for this class
     */
    private static final Logger logger_ = LogManager.getLogger(FiscalPrinterStatusEnum.class);

    /**
     * Declared before OPEN and CLOSED because static fields initialize in textual order; the
     * constructor puts each instance here, and a map declared later would still be null at that
     * point.
     */
    private static final Map<String, FiscalPrinterStatusEnum> _values = new HashMap<String, FiscalPrinterStatusEnum>();




    public static final FiscalPrinterStatusEnum OPEN = new FiscalPrinterStatusEnum(FiscalPrinterStatusEnum.class,
        "OPEN", 1);


    public static final FiscalPrinterStatusEnum CLOSED = new FiscalPrinterStatusEnum(FiscalPrinterStatusEnum.class,
        "CLOSED", 2);

    /**
     * Returns a FiscalPrinterStatusEnum with a name that matches the one specified, if any.
     */
    public static FiscalPrinterStatusEnum forName(String argName) {
        if (argName == null) {
            return null;
        }

        // The input is trimmed and uppercased before lookup, e.g. " open " is looked up as "OPEN";
        // an unknown name logs a warning with a stack trace and returns null.
        FiscalPrinterStatusEnum found = _values.get(argName.trim().toUpperCase());
        if (found == null) {
            logger_.warn("There is no instance of [" + FiscalPrinterStatusEnum.class.getName()
                    + "] named [" + argName + "].", new Throwable("STACK TRACE"));
        }
        return found;
    }

    protected FiscalPrinterStatusEnum(Class<FiscalPrinterStatusEnum> argClass,
            String argName, int argSortOrder) {
        super(argClass, argName, argSortOrder);
        // A later instance with the same code replaces the earlier one in the map.
        _values.put(getCode(), this);
    }
}
