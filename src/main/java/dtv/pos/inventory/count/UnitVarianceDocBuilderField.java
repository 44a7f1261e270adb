package dtv.pos.inventory.count;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * <code>UnitVarianceDocBuilderField</code> is a specialized field definition
 * for printing the unit variance (counted minus control quantity) of a variance item.
 */
public class UnitVarianceDocBuilderField
        extends AbstractDocBuilderField {

    /**
     * Constructor
     *
     * @param argContents   the text of this element; may contain a variable and
     *                      literal text
     * @param argStyle      the style to be used on this element
     * @param argLocation   the location of this element
     * @param argAlignment  the alignment to which this element must conform
     * @param argPriority   the priority of this item's rendering
     * @param argFormatter  the formatter to use
     */
    public UnitVarianceDocBuilderField(String argContents, String argStyle, Integer argLocation, DocBuilderAlignmentType argAlignment,
            int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * Class-specific implementation of <code>getContents</code>.
     *
     * @see dtv.docbuilding.AbstractDocBuilderField#getContents(java.lang.Object,
     * dtv.docbuilding.IDocElementFactory, java.util.Locale)
     */
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        String contents = null;

        // Returns null for any source that is not a VarianceItem.
        if (argSource instanceof VarianceItem) {
            VarianceItem varianceItem = (VarianceItem) argSource;
            // Counted minus control, for example counted 8 and control 10 gives -2. Both
            // quantities must be non-null.
            BigDecimal variance = varianceItem.getCountedQuantity().subtract(varianceItem.getControlQuantity());

            contents = getFormatter().format(variance, argLocale);
        }

        return contents;
    }
}
