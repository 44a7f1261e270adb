package dtv.pos.framework.form.config;

/**
 * An action (button) of a form: its data action key, text and key.
 */
public class FormActionConfig {

    private final String _key;
    private final String _textKey;
    private final String _keyStroke;

    /**
     * @param argKey the data action key
     * @param argTextKey the text (translation key), or null
     * @param argKeyStroke the name of the key pressing the button, or null
     */
    public FormActionConfig(String argKey, String argTextKey, String argKeyStroke) {
        _key = argKey;
        _textKey = argTextKey;
        _keyStroke = argKeyStroke;
    }

    /** @return the data action key */
    public String getKey() {
        return _key;
    }

    /** @return the text (translation key), or null */
    public String getTextKey() {
        return _textKey;
    }

    /** @return the name of the key pressing the button, or null */
    public String getKeyStroke() {
        return _keyStroke;
    }
}
