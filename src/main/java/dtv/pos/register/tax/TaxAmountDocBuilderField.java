/*
 * Sums the tax amounts of a list of tax line items and formats the total with the field's
 * formatter for the given locale.
 */
package dtv.pos.register.tax;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.ITaxLineItem;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * A docbuilding field for showing the amount of tax on a retail transaction.
 *
 */
public class TaxAmountDocBuilderField extends AbstractDocBuilderField {

    /** {@inheritDoc} */
    public TaxAmountDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /** {@inheritDoc} */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {

        // The source must be a List whose elements are all ITaxLineItem; an empty list gives a
        // formatted zero.
        List<?> taxLines = (List<?>) argSource;
        BigDecimal amount = NumberUtils.ZERO;
        for (Object o : taxLines) {
            ITaxLineItem line = (ITaxLineItem) o;
            amount = amount.add(line.getTaxAmount());
        }

        return getFormatter().format(amount, argLocale);
    }

}
