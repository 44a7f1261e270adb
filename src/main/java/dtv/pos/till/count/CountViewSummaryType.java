/*
 * Defines the four count view summary levels as code-enum constants that also serve as action
 * keys. Each constructor call registers its constant in a static map under its trimmed upper-case
 * name. forName resolves a configuration string through that map, and getInstances returns a
 * sorted array that is built and cached on the first call.
 */
package dtv.pos.till.count;

import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Class CountViewSummaryType lists the supported levels of summary for a count view: MINIMUM, SIMPLE, DETAILED
 * and FULL.
 *
 */
public class CountViewSummaryType extends AbstractCodeEnum<CountViewSummaryType>
                                  implements IXstActionKey {

    private static final long serialVersionUID = 1L;
    public static final CountViewSummaryType MINIMUM = new CountViewSummaryType("MINIMUM");
    public static final CountViewSummaryType SIMPLE = new CountViewSummaryType("SIMPLE");
    public static final CountViewSummaryType DETAILED = new CountViewSummaryType("DETAILED");
    public static final CountViewSummaryType FULL = new CountViewSummaryType("FULL");

    private static final Logger logger_ = LogManager.getLogger(CountViewSummaryType.class);
    /**
     * Declared without an initializer on purpose: the constants above are created first in static
     * initialization, and an initializer here would replace the map they had already filled.
     */
    private static Map<String, CountViewSummaryType> instances_;

    /**
     * Cache for getInstances; volatile so a fully built array is visible to other threads.
     */
    private static volatile CountViewSummaryType[] sortedInstances_ = null;

    public static CountViewSummaryType forName(String name) {
        if (name == null) {
            return null;
        }
        // Lookup is trimmed and case-insensitive, so " simple " resolves to SIMPLE; an unknown
        // name is logged and then rejected with IllegalArgumentException, while null returns null.
        CountViewSummaryType foundKey = instances_.get(name.trim().toUpperCase());
        if (foundKey == null) {
            logger_.error("Configuration setting [" + name + "] not supported.");
            throw new IllegalArgumentException("Configuration setting [" + name
                                               + "] not supported.");
        }
        return foundKey;
    }

    public static CountViewSummaryType[] getInstances() {
        CountViewSummaryType[] sorted = sortedInstances_;
        // Concurrent first calls may each build and sort an array; each holds the same constants,
        // and the last write is kept.
        if (sorted == null) {
            sorted = instances_.values().toArray(new CountViewSummaryType[0]);
            Arrays.sort(sorted);
            sortedInstances_ = sorted;
        }
        return sorted;
    }

    private CountViewSummaryType(String argName) {
        super(CountViewSummaryType.class, argName);
        // The constructor creates the map when the first constant is built, because field
        // initializers have not run yet at that point.
        if (instances_ == null) {
            instances_ = new HashMap<String, CountViewSummaryType>();
        }
        instances_.put(argName.trim().toUpperCase(), this);
    }

    @Override
    public IXstActionKey get(String key) {
        return CountViewSummaryType.forName(key);
    }
}
