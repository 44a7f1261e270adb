package dtv.i18n.formattable;

import java.util.Locale;

import dtv.i18n.DtvResourceBundle;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IResourceFormattable;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.i18n.ResourceType;
import dtv.i18n.TranslationHelper;
import dtv.i18n.TranslationPaths;

/**
 * The text of a key in a resource bundle (translations by default), its {0}, {1}... filled with the
 * arguments.
 */
public class TranslatableFormattable extends AbstractFormattable implements IResourceFormattable {
    private final String key_;
    private final IFormattable[] args_;
    private String bundleName_ = ResourceType.TRANSLATIONS.getPropertyKey();

    /**
     * Creates the formattable.
     *
     * @param argKey the key
     * @param argArgs the arguments
     */
    public TranslatableFormattable(String argKey, IFormattable[] argArgs) {
        key_ = argKey;
        args_ = (argArgs == null) ? new IFormattable[0] : argArgs;
    }

    @Override
    public Object getUnformattedData() {
        return key_;
    }

    @Override
    public void setResourceBundleName(String argName) {
        bundleName_ = argName;
    }

    @Override
    public String toString(OutputContextType argContext, Locale argLocale) {
        Locale locale = (argLocale == null) ? LocaleManager.getInstance().getLocale(argContext) : argLocale;
        String text;
        if (ResourceType.TRANSLATIONS.getPropertyKey().equals(bundleName_)) {
            text = FormatterFactory.getInstance().getFormatter(FormatterType.TEXT).format(keyOf(locale), argContext, locale);
        }
        else {
            text = DtvResourceBundle.getInstance(bundleName_).getString(TranslationPaths.getInstance().getPaths(), key_, locale);
            if (text == null) {
                text = TranslationHelper.MISSING_PREFIX + key_;
            }
        }
        // a text without arguments is given as it is: it may be the pattern of a parameterized formattable
        if (args_.length == 0 || text.startsWith(TranslationHelper.MISSING_PREFIX)) {
            return text;
        }
        return fill(text, args_, argContext, locale);
    }

    /**
     * A key given without its "_" (e.g. "securedDiscount") is looked up with it, where the bundle holds
     * that key; any other text is taken as it is.
     */
    private String keyOf(Locale argLocale) {
        TranslationHelper helper = TranslationHelper.getInstance();
        if (key_ == null || key_.isEmpty() || key_.startsWith("+") || helper.isTranslationKey(key_)
                || helper.isDatabaseTranslationKey(key_)) {
            return key_;
        }
        String key = helper.toTranslationKey(key_);
        return (DtvResourceBundle.getInstance(bundleName_).getString(TranslationPaths.getInstance().getPaths(), key,
                argLocale) == null) ? key_ : key;
    }
}
