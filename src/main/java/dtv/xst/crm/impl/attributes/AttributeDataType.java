package dtv.xst.crm.impl.attributes;

import java.util.Date;

/**
 * The kinds of value a registry attribute takes.
 */
public enum AttributeDataType {
    /** Free text. */
    Text,
    /** A number. */
    Numeric,
    /** A date. */
    Date,
    /** Yes or no. */
    Logical,
    /** One or more of a list of values. */
    Enumerated;
}
