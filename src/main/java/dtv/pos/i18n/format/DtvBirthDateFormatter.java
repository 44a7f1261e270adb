package dtv.pos.i18n.format;

import dtv.i18n.FormatPatternFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.ui.text.formatter.DtvBirthDateFilter;
import dtv.pos.ui.text.formatter.DtvDateFilter;
import dtv.pos.ui.text.formatter.DtvDateFormatter;

import javax.inject.Inject;
import javax.swing.text.DocumentFilter;

/**
 * Date formatter for handling the format behaviors when a four digit birth year is requested by the
 * station.
 *
 */
public class DtvBirthDateFormatter extends DtvDateFormatter {

    private static final long serialVersionUID = 1L;

    /**
     * Created on first use and then reused, so the locale, pattern and required parts it was built
     * with stay fixed.
     */
    private DtvDateFilter documentFilter_;
    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private FormatPatternFactory _formatPatternFactory;

    /**
     * Creates a new <code>DtvBirthDateFormatter</code> instance.
     *
     * @param formatter the formatter
     * @param formatPattern the format pattern
     */
    public DtvBirthDateFormatter(IFormatter formatter, String formatPattern) {
        super(formatter, formatPattern);
    }

    /**
     * Returns a birth date document filter when the four digit birth year is not requested;
     * otherwise the default document filter.
     *
     * @return the document filter.
     */
    @Override
    protected DocumentFilter getDocumentFilter() {
        // Without the birth year request, the birth date filter is used; with it, the default date
        // filter applies.
        if (!_sysConfig.isRequestCustomerBirthYearEnabled()) {
            if (documentFilter_ == null) {
                documentFilter_ = new DtvBirthDateFilter(this, getLocale(),
                    getFormatPattern());
                documentFilter_.setRequiredParts(requiredParts_);
            }
            return documentFilter_;
        }
        return super.getDocumentFilter();
    }

    @Override
    protected String getFormatPattern() {
        // Must agree with getDocumentFilter: when the birth year is requested, the medium date
        // pattern in the view context is used.
        if (_sysConfig.isRequestCustomerBirthYearEnabled()) {
            return _formatPatternFactory.getFormatPattern(FormatterType.DATE_MEDIUM,
                OutputContextType.VIEW, getLocale());
        }
        return super.getFormatPattern();
    }
}
