package dtv.util;

/**
 * Which ends of a text {@link StringUtils#trim(String, StringTrimType)} trims.
 */
public enum StringTrimType {
    /** Both ends. */
    FULL,
    /** The start only. */
    LEFT,
    /** The end only. */
    RIGHT
}
