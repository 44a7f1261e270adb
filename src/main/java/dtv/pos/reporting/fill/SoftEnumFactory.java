package dtv.pos.reporting.fill;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SoftEnumFactory {
    private static final Logger logger_ = LogManager.getLogger(SoftEnumFactory.class);

    /**
     * Entries are split on '|', and a null config throws. A bad entry is logged and skipped, and
     * sort order is the count of entries accepted so far, so "A=x|bad|B=y" gives B order 1.
     */
    public static SoftEnum[] getInstances(String argConfig) {
        // Create ArrayList to make iteration easier; move to array at end.
        List<SoftEnum> l = new ArrayList<SoftEnum>();

        // Turn config into array of code/value pairs.
        String[] sa = argConfig.split("\\|");

        // Create type definitions for each entry.
        for (String element : sa) {
            try {
                l.add(new SoftEnum(element, l.size()));
            } catch (Exception ex) {
                logger_.error("CAUGHT EXCEPTION", ex);
            }
        }
        // Normalize to array and return.
        return l.toArray(new SoftEnum[0]);
    }

    private SoftEnumFactory() {}
}
