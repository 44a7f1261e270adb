/*
 * Keeps a fixed set of named cross-reference type codes and looks them up by name. Each instance
 * registers itself in a shared static map under its trimmed upper-case name as it is constructed.
 */
package dtv.pos.customer.type;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>PartyCrossReferenceTypeCode</p>
 *
 * <h4>Description</h4>
 * <p>
 * A type-safe enumeration class that represents intrinsic<br>
 * CRMS_PRTY_XRF_TYP values from the<br>
 * database.
 * </p>
 *
 */
public class PartyCrossReferenceTypeCode {
    private static final Logger logger_ = LogManager.getLogger(PartyCrossReferenceTypeCode.class);

    /* Public Instances */

    public static final PartyCrossReferenceTypeCode SENDSALE_SHIPMENT = new PartyCrossReferenceTypeCode("SENDSALE_SHIPMENT");

	public static final PartyCrossReferenceTypeCode SEND_SALE = new PartyCrossReferenceTypeCode("SEND_SALE");

    /* Methods */

    public static PartyCrossReferenceTypeCode forName(String argName) {
        if (argName == null) {
            return null;
        }

        // Lookup ignores case and surrounding spaces, so " send_sale " becomes "SEND_SALE" and
        // returns the SEND_SALE instance. An unknown name returns null after the warning below.
        PartyCrossReferenceTypeCode t = values_.get(argName.trim().toUpperCase());

        if (t == null) {
            logger_
                    .warn(
                            "There is no instance of ["
                                    + PartyCrossReferenceTypeCode.class.getName()
                                    + "] named [" + argName + "].",
                            new Throwable("STACK TRACE"));
        }

        return t;
    }

    @Override
    public String toString() {
        return name_;
    }

    private PartyCrossReferenceTypeCode(String argName) {
        name_ = argName.trim().toUpperCase();

        // Static fields are initialised in source order, so values_ is still null when the first
        // public instance is built, and the map is created here on first use.
        if (values_ == null) {
            values_ = new HashMap<String, PartyCrossReferenceTypeCode>();
        }

        values_.put(name_, this);
    }

    /* Fields */

    private final String name_;

    private static Map<String, PartyCrossReferenceTypeCode> values_;
}
