package dtv.pos.ui.text.formatter;

import java.util.Locale;

/**
 * The date filter of birth dates entered without a year: the field takes no more than the day and
 * month part of the pattern.
 */
public class DtvBirthDateFilter extends DtvDateFilter {

    private final String _pattern;

    /**
     * @param argFormatter the formatter of the field
     * @param argLocale the locale
     * @param argPattern the date pattern
     */
    public DtvBirthDateFilter(DtvDateFormatter argFormatter, Locale argLocale, String argPattern) {
        super(argFormatter, argLocale, argPattern);
        _pattern = argPattern;
    }

    @Override
    protected int getMaxLength() {
        if (getRequiredParts().contains("y")) {
            return _pattern.length();
        }
        return _pattern.replaceAll("[^dM]*y+[^dM]*$", "").replaceAll("^y+[^dM]*", "").length();
    }
}
