package oracle.retail.xstore.util.gs1;

/**
 * The definition of a GS1 application identifier: its digits, its length and the length of its value.
 */
public class GS1Identifier {
    private final GS1FieldName _name;
    private final String _prefix;
    private final int _aiLength;
    private final int _valueLength;
    private final boolean _fixedLength;
    private final boolean _numeric;

    /**
     * Creates the definition.
     * @param argName the field
     * @param argPrefix the digits that start the AI
     * @param argAiLength the number of digits of the AI (more than the prefix when the last digit is a variable, e.g. decimals)
     * @param argValueLength the length of the value (the most, for a variable length)
     * @param argFixedLength true if the value always has that length
     * @param argNumeric true if the value has only digits
     */
    public GS1Identifier(GS1FieldName argName, String argPrefix, int argAiLength, int argValueLength,
            boolean argFixedLength, boolean argNumeric) {
        _name = argName;
        _prefix = argPrefix;
        _aiLength = argAiLength;
        _valueLength = argValueLength;
        _fixedLength = argFixedLength;
        _numeric = argNumeric;
    }

    /** @return the field */
    public GS1FieldName getName() {
        return _name;
    }

    /** @return the digits that start the AI */
    public String getPrefix() {
        return _prefix;
    }

    /** @return the number of digits of the AI */
    public int getAiLength() {
        return _aiLength;
    }

    /** @return the length of a fixed-length value; 0 for a variable length */
    public int getValueLength() {
        return _fixedLength ? _valueLength : 0;
    }

    /** @return the longest value */
    public int getMaxValueLength() {
        return _valueLength;
    }

    /** @return true if the value always has the same length */
    public boolean isFixedLength() {
        return _fixedLength;
    }

    /** @return true if the value has only digits */
    public boolean isNumeric() {
        return _numeric;
    }

    /**
     * Tells whether an AI is this one.
     * @param argAi the AI digits
     * @return true if they are this identifier's
     */
    public boolean matches(String argAi) {
        return argAi != null && argAi.length() == _aiLength && argAi.startsWith(_prefix);
    }

    /**
     * Tells whether a value is valid for this identifier.
     * @param argValue the value
     * @return true if its length and characters fit
     */
    public boolean isValidValue(String argValue) {
        if (argValue == null || argValue.isEmpty() || argValue.length() > _valueLength
                || (_fixedLength && argValue.length() != _valueLength)) {
            return false;
        }
        return !_numeric || argValue.chars().allMatch(Character::isDigit);
    }
}
