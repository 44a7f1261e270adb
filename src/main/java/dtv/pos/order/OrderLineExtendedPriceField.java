package dtv.pos.order;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.daocommon.LocaleInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * {@link AbstractDocBuilderField DocBuilderField} that prints the extended price of an item line. If the
 * extended amount of the line is forced to zero, the unit price times the quantity is printed instead.
 */
public class OrderLineExtendedPriceField extends AbstractDocBuilderField {

    /**
     * Constructs an instance of this class.
     *
     * @param argContents The field value. Typically this is a substitution variable.
     * @param argStyle The style that should be applied to this field. May be <code>null</code>.
     * @param argLocation An (optional) location within the section to display this field.
     * @param argAlignment The alignment that should be applied to this element. Represents a justification on the
     *            paper. 'Left Align' means that the contents should be aligned with the left side of the receipt.
     * @param argPriority The ordering of this field when rendering multiple fields to a docline.
     * @param argFormatter The (optional) formatter to apply to the field's contents.
     */
    public OrderLineExtendedPriceField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * Returns null for any source that is not a sale line.
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        if (!(argSource instanceof ISaleReturnLineItem)) {
            return null;
        }

        ISaleReturnLineItem saleItem = (ISaleReturnLineItem) argSource;
        BigDecimal price = null;
        // A forced zero extended amount would print as zero, so unit price times quantity is shown
        // instead.
        if (saleItem.getForceZeroExtendedAmt()) {
            price = saleItem.getUnitPrice().multiply(saleItem.getQuantity());
            // Rounded half up to the currency's fraction digits, e.g. 1.005 × 3 = 3.015 prints as
            // 3.02 with two digits.
            price = price.setScale(LocaleInfo.currencyFractionDigits(), RoundingMode.HALF_UP);
        } else {
            // The stored extended amount is used as is, without rescaling.
            price = saleItem.getExtendedAmount();
        }
        return getFormatter().format(price, argLocale);
    }

}
