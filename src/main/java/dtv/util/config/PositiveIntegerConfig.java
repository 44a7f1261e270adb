/*
 * Parses config text as an integer through the parent parser, then rejects zero and negative
 * values.
 */
package dtv.util.config;

/**
 * A whole number value above zero.
 */
public class PositiveIntegerConfig extends IntegerConfig {
    private static final long serialVersionUID = 1L;

    @Override
    protected Integer parse(String argText) {
        Integer value = super.parse(argText);
        // Zero counts as not positive, so "0" fails just like "-3".
        if (value <= 0) {
            throw new ConfigException("not a positive number [" + argText + "] @@ " + getSourceDescription());
        }
        return value;
    }
}
