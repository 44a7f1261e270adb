package dtv.pos.common;

/**
 * The method by which a transaction property value is prompted for (the prompt method code of a
 * transaction property prompt).
 */
public enum TransactionPropertyPromptType {
    /** A text prompt. */
    SIMPLE,
    /** A list of the code values of the property's code category. */
    LIST,
    /** A date prompt. */
    DATE,
    /** A whole number prompt. */
    NUMERIC,
    /** A decimal prompt. */
    DECIMAL,
    /** A money prompt. */
    MONEY,
    /** A chain that gathers the value. */
    CHAIN,
    /** The prompt named by the property's prompt key. */
    PROMPT_KEY,
    /** The property is not prompted for. */
    NO_PROMPT;

    /**
     * @param argName a method code
     * @return the type of that name, null for null or an unknown name
     */
    public static TransactionPropertyPromptType forName(String argName) {
        for (TransactionPropertyPromptType type : values()) {
            if (type.name().equals(argName)) {
                return type;
            }
        }
        return null;
    }

    /**
     * @param argName a method code
     * @return whether it names this type (case ignored)
     */
    public boolean matches(String argName) {
        return name().equalsIgnoreCase(argName);
    }
}
