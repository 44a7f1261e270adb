package oracle.retail.xstore.util.gs1;

/**
 * A value read from a GS1 code, with its AI.
 */
public class GS1Result {
    private final GS1FieldName _name;
    private final String _ai;
    private final String _value;

    /**
     * Creates the result.
     * @param argName the field
     * @param argAi the AI digits
     * @param argValue the value
     */
    public GS1Result(GS1FieldName argName, String argAi, String argValue) {
        _name = argName;
        _ai = argAi;
        _value = argValue;
    }

    /** @return the field */
    public GS1FieldName getName() {
        return _name;
    }

    /** @return the AI digits */
    public String getAi() {
        return _ai;
    }

    /** @return the value */
    public String getValue() {
        return _value;
    }
}
