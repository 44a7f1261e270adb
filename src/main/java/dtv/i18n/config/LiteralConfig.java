package dtv.i18n.config;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.util.config.StringConfig;

/**
 * A configured fixed text.
 */
public class LiteralConfig extends StringConfig implements IFormattableConfig {
    private static final long serialVersionUID = 1L;

    /** An empty text (set from XML). */
    public LiteralConfig() {
    }

    /** @param argText the text */
    public LiteralConfig(String argText) {
        super(argText);
    }

    @Override
    public IFormattable getFormattable(Object argTarget) {
        return FormattableFactory.getInstance().getLiteral(getValue());
    }
}
