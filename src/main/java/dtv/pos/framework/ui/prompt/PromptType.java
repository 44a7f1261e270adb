package dtv.pos.framework.ui.prompt;

/**
 * The kinds of prompt.
 */
public enum PromptType {
    /** Asks for one line of text. */
    TEXT,
    /** Asks for a longer text. */
    LONG_TEXT,
    /** Asks to pick an element of a list. */
    LIST,
    /** Informs, and is answered by its buttons. */
    NOTIFY;
}
