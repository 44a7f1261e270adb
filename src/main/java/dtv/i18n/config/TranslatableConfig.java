package dtv.i18n.config;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.util.config.StringConfig;

/**
 * A configured translation key; its text is the translation.
 */
public class TranslatableConfig extends StringConfig implements IFormattableConfig {
    private static final long serialVersionUID = 1L;

    /** An empty key (set from XML). */
    public TranslatableConfig() {
    }

    /** @param argKey the translation key */
    public TranslatableConfig(String argKey) {
        super(argKey);
    }

    @Override
    public IFormattable getFormattable(Object argTarget) {
        return FormattableFactory.getInstance().getTranslatable(getValue());
    }

    /** @return the translation (screen) */
    @Override
    public String toString() {
        return getFormattable(null).toString(OutputContextType.VIEW);
    }
}
