package dtv.docbuilding.types;

/**
 * How the contents of a configured document field are produced.
 */
public enum DocBuilderFieldType {
    /** Literal text, translated when it is a translation key. */
    TEXT,
    /** The result of a method chain called on the source object. */
    METHOD,
    /** A field class of its own, built with the field constructor. */
    CLASS,
    /** A property of the hardware manager or the authorization factory. */
    SYSTEMPROPERTY;

    /**
     * @param argName the configured name, ignoring case
     * @return the matching type, TEXT when the name is empty
     */
    public static DocBuilderFieldType forName(String argName) {
        if (argName == null || argName.trim().isEmpty()) {
            return TEXT;
        }
        return valueOf(argName.trim().toUpperCase());
    }
}
