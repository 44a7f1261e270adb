package dtv.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dtv.docbuilding.DefaultFieldFormatter;
import dtv.util.Money;
import dtv.util.config.SystemPropertiesLoader;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Texts shown and printed: translations with their arguments (translations/translations.properties),
 * a key without translation, money in the local currency or its own, and the field formats of the
 * receipts. Plain objects, with the program's system properties (locale en_US).
 */
class TextAndFormatRulesTest {

    @BeforeAll
    static void systemProperties() {
        new SystemPropertiesLoader().loadSystemProperties();
    }

    private final FormattableFactory _ff = FormattableFactory.getInstance();

    /**
     * A key is translated and its {0}, {1} filled by the arguments, each formatted by its own
     * formatter; a key without translation shows as "mr@key"; text that is no key shows as written.
     */
    @Test
    void translationWithArguments() {
        assertEquals("There is not enough $1,234.50 to give as change.", _ff.getTranslatable("_changeTenderInsufficient",
                _ff.getSimpleFormattable(new BigDecimal("1234.5"), FormatterType.MONEY)).toString(OutputContextType.VIEW));
        assertEquals("Question 2 of 3",
                TranslationHelper.translate(Locale.US, "_currentQuestion", 2, 3));
        assertEquals("mr@_noSuchTranslationKey", _ff.getTranslatable("_noSuchTranslationKey").toString(OutputContextType.VIEW));
        assertEquals("Store:", _ff.getSimpleFormattable("_receiptStore").toString(OutputContextType.RECEIPT));
        assertEquals("As written", _ff.getSimpleFormattable("As written").toString(OutputContextType.VIEW));
    }

    /** Money shows in the local currency (US dollars), or in its own currency when it carries one. */
    @Test
    void moneyInItsCurrency() {
        assertEquals("$1,234.50", _ff.getSimpleFormattable(new BigDecimal("1234.5"), FormatterType.MONEY)
                .toString(OutputContextType.VIEW));
        assertEquals("-$10.00", _ff.getSimpleFormattable(new BigDecimal("-10"), FormatterType.MONEY)
                .toString(OutputContextType.VIEW));
        assertEquals("CA$13.50", _ff.getSimpleFormattable(new Money(new BigDecimal("13.5"), Currency.getInstance("CAD")),
                FormatterType.MONEY).toString(OutputContextType.VIEW));
    }

    /** Receipt fields: money with two decimals and grouping, quantities without trailing zeros. */
    @Test
    void receiptFieldFormats() {
        assertEquals("1,234.50", new DefaultFieldFormatter("MONEY").format(new BigDecimal("1234.5"), Locale.US));
        assertEquals("13.49", new DefaultFieldFormatter("MONEY").format(new BigDecimal("13.490000"), Locale.US));
        assertEquals("2", new DefaultFieldFormatter("QUANTITY").format(new BigDecimal("2.000"), Locale.US));
        assertEquals("1.25", new DefaultFieldFormatter("QUANTITY").format(new BigDecimal("1.250"), Locale.US));
    }
}
