/*
 * Holds a configured date parsed from element text by DateUtils.parseDate; text it cannot read
 * throws a ConfigException that names where the element came from.
 */
package dtv.util.config;

import java.util.Date;

import dtv.util.DateUtils;

/**
 * A date value (yyyy-MM-dd).
 */
public class DateConfig extends AbstractValueConfig<Date> {
    private static final long serialVersionUID = 1L;

    /** An empty value (set from text later). */
    public DateConfig() {
        super(null);
    }

    @Override
    protected Date parse(String argText) {
        Date date = DateUtils.parseDate(argText);
        // A null result means the text is not a date, and throwing here keeps setValue from
        // storing null, so any earlier value stays.
        if (date == null) {
            throw new ConfigException("not a date yyyy-MM-dd [" + argText + "] @@ " + getSourceDescription());
        }
        return date;
    }

    /** @return the date */
    public Date getDate() {
        return getValue();
    }

    @Override
    public Class<Date> getParamDataType() {
        return Date.class;
    }
}
