package dtv.pos.i18n.format;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;
import dtv.i18n.formatter.KeyOrLiteralFormatter;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.i18n.DatabaseTranslationService;
import dtv.test.ITestHarness;
import dtv.util.ObjectUtils;
import dtv.util.StringUtils;

import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Used to format text. The format is determined based on whether the text is a key (to be
 * translated) or a literal string (to remain constant).
 * 
 * @see KeyOrLiteralFormatter
 */
public class PosTextFormatter extends KeyOrLiteralFormatter {
    private static final Logger logger_ = LogManager.getLogger(PosTextFormatter.class);

    /**
     * May be null; it is checked before use below.
     */
    @Inject
    private ITestHarness _testHarness;

    @Inject
    private DatabaseTranslationService _databaseTranslationService;

    /**
     * Create PosTextFormatter.
     * 
     * @param argFormatterType - Type of formatter.
     */
    public PosTextFormatter(FormatterType argFormatterType) {
        super(argFormatterType);
    }
    
    /**
     * @see dtv.i18n.formatter.AbstractLocalizedFormatter#format(java.lang.Object, dtv.i18n.OutputContextType, java.util.Locale)
     */
    @Override
    public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
        // Delegate with the configured organization id so database translations can be resolved
        return format(argObject, argContext, argLocale, ConfigurationMgr.getOrganizationId());
    }

    /**
     * Provides formatting that is aware of organization identifier.
     * 
     * @param argObject      the object to be formatted
     * @param argContext     the context by which formats may differ
     * @param argLocale      the desired locale
     * @param argOrganizationId the desired organization (as a long)
     * @return the formatted text
     */
    public String format(Object argObject, OutputContextType argContext, Locale argLocale,
        Long argOrganizationId) {

        // Null yields "" rather than an exception.
        if (argObject == null) {
            return "";
        }

        // This only warns. Non-strings are still formatted through their toString value.
        if (!(argObject instanceof String)) {
            logger_.warn("Attempting to format non-string value [" + argObject.toString()
                + "] of type [" + ObjectUtils.getClassNameFromObject(argObject)
                + "] with a text formatter!", new Throwable());
        }

        String result = null;

        // Text that is not a database translation key goes to the key-or-literal formatter.
        // Database keys are resolved for the given organization.
        if (!TranslationHelper.getInstance().isDatabaseTranslationKey(argObject.toString())) {
            result = super.format(argObject, argContext, argLocale);
        }
        else { // do a database lookup
            // Derive the translation key from the argObject
            String translationKey = argObject.toString();
            // Get a locale which is not null
            Locale locale = argLocale == null ? getLocale(argContext) : argLocale;
            // Get the translation
            String translation = _databaseTranslationService.getTranslation(locale, translationKey,
                argOrganizationId);
            // Either use the result or generate a default "missing resource" string
            result = StringUtils.isEmpty(translation) ? "mr@" + translationKey : translation;
        }

        // A "mr@" result marks a missing translation, e.g. "mr@" + key from the database branch.
        // It is only reported when a harness exists and is enabled. The result is returned
        // unchanged either way.
        if (result.startsWith("mr@") && _testHarness != null && _testHarness.isEnabled()) {
            _testHarness.reportIncident("Missing translation: " + argObject.toString(), this);
        }

        return result;
    }
}
