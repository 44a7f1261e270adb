package dtv.pos.i18n.format;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.AbstractFormatter;
import dtv.i18n.formatter.CreditCardFormatter;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.common.SysConfigAccessor;

import java.text.ParseException;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The formatter for the serial number for a voucher
 */
public class VoucherSerialNumberFormatter extends AbstractFormatter implements IOutputFormatter {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * default constructor
     */
    public VoucherSerialNumberFormatter() {
        super();
    }

    /**
     * @param formatterType the formatter type (unused)
     */
    public VoucherSerialNumberFormatter(FormatterType formatterType) {
        super();
    }


    /**
     * @see dtv.i18n.formatter.output.IOutputFormatter#format(java.lang.Object, java.util.Locale)
     */
    @Override
    public String format(Object o, Locale argLocale) {
        // Check what masking we should use
        String config = _sysConfig.getVoucherNumberMask();

        // If we have someone want to mask the last four
        if ("MASK_LAST_4".equalsIgnoreCase(config)) {
            // The setting is compared case-insensitively.
            return maskLastFourDigits(o);
        }

        // Otherwise fall back to credit card style masking
        CreditCardFormatter formatter = new CreditCardFormatter();
        // Any other setting, including null, uses credit card style masking. A new formatter is
        // created on every call.
        return formatter.format(o, argLocale);
    }

    public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
        return this.format(argObject, argLocale);
    }

    public Object parseObject(String argFormattedText, OutputContextType argContext,
        Locale argLocale) throws ParseException {
        // Masking is one-way, so the original number cannot be recovered.
        throw new UnsupportedOperationException("It is not possible to create a serial number from a string of *'s");
    }

    private String maskLastFourDigits(Object o) {
        if (o == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(o.toString());
        // Values shorter than 4 characters are returned unmasked.
        if (sb.length() < 4) {
            return sb.toString();
        }

        // mask the digits among the last 4 characters
        for (int i = sb.length() - 4; i < sb.length(); i++) {
            // Only digits are replaced. For example, "AB12C34" becomes "AB1XCXX".
            if (!Character.isDigit(sb.charAt(i))) {
                continue;
            }
            sb.replace(i, i + 1, "X");
        }

        return sb.toString();
    }
}
