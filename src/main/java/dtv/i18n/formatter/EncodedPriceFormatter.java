package dtv.i18n.formatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;

/**
 * Encodes a price for a bar code: the amount in hundredths, four digits with leading zeros (the
 * price part of a price-embedded UPC).
 */
public class EncodedPriceFormatter extends AbstractFormatter {
    /**
     * Creates the formatter.
     *
     * @param argFormatterType the type
     */
    public EncodedPriceFormatter(FormatterType argFormatterType) {
        super(argFormatterType);
    }

    @Override
    public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
        if (argObject == null) {
            return "";
        }
        BigDecimal amount = new BigDecimal(argObject.toString().trim()).abs().setScale(2, RoundingMode.HALF_UP);
        return StringUtils.leftPad(amount.movePointRight(2).toBigInteger().toString(), 4, '0');
    }

    @Override
    public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) {
        return new BigDecimal(argFormattedText.trim()).movePointLeft(2);
    }
}
