/*
 * Defines a fixed set of invoice line-item kinds (REPAIR and FEE) whose instances register
 * themselves by name in a shared static map while the class initializes. forName looks a name up
 * in that map, and matches compares a name against one instance, both ignoring case and
 * surrounding spaces.
 */
package dtv.pos.workorder.invoice;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InvoiceLineItemType {
	private static final Logger logger = LogManager.getLogger(InvoiceLineItemType.class);
	
    public static final InvoiceLineItemType REPAIR = new InvoiceLineItemType("REPAIR");
    public static final InvoiceLineItemType FEE = new InvoiceLineItemType("FEE");
    /**
     * Has no initializer because the constants above run the constructor first, and the
     * constructor creates this map; an initializer here would run afterwards and replace the
     * filled map with an empty one.
     */
    private static Map<String, InvoiceLineItemType> _values;

    public static InvoiceLineItemType forName(String argName) {
        if (argName == null) {
            return null;
        }
        // Normalizes the name the same way the constructor does, so " fee " becomes "FEE" and
        // finds FEE.
        InvoiceLineItemType found = _values.get(argName.trim().toUpperCase());
        if (found == null) {
            // An unknown name logs a warning with a stack trace and returns null rather than
            // throwing.
            logger.warn("There is no instance of [" + InvoiceLineItemType.class.getName() + "] named [" + argName + "].", new Throwable("STACK TRACE"));
        }
        return found;
    }

    private final String _name;

    private InvoiceLineItemType(String argName) {
        super();
        _name = argName.trim().toUpperCase();
        if (_values == null) {
            _values = new HashMap<String, InvoiceLineItemType>();
        }
        // A second instance with the same normalized name would replace the first in the lookup
        // map.
        _values.put(_name, this);
    }

    public String getName() {
        return _name;
    }

    public boolean matches(String argName) {
        if (argName == null) {
            return false;
        }
        // Ignores case and surrounding spaces, so "repair " matches REPAIR, and null never
        // matches.
        return _name.equalsIgnoreCase(argName.trim());
    }

    @Override
    public String toString() {
        return _name;
    }

}
