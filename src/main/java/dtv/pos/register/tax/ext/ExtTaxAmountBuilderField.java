/*
 * Sums the tax amounts of a transaction's tax line items whose authority id is TAX, ignoring case,
 * and turns the total into an accounting-formatted string for receipt output. Any other source, or
 * a transaction with no such lines, prints as a formatted zero.
 */
package dtv.pos.register.tax.ext;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.register.type.LineItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ITaxLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;

/**
 * This docbuilding field provides taxes for use on a receipt
 */
public class ExtTaxAmountBuilderField extends AbstractDocBuilderField {

    private static final FormattableFactory FF = FormattableFactory.getInstance();

    public ExtTaxAmountBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * Returns the total amount of the TAX authority tax lines of the given transaction, formatted for a receipt.
     */
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // Starting from zero means a non-transaction source or a transaction without tax lines
        // still yields a printable amount.
        BigDecimal totalAmt = NumberUtils.ZERO;
        if (argSource instanceof IRetailTransaction) {
            IRetailTransaction trans = (IRetailTransaction) argSource;
            List<ITaxLineItem> lineItems = trans
                    .getLineItemsByTypeCode(LineItemType.TAX.name(), ITaxLineItem.class);
            if (lineItems != null && !lineItems.isEmpty()) {
                for (ITaxLineItem taxLine : lineItems) {
                    // Only TAX-authority lines are added here; all other authorities are the lines
                    // ExtTaxRcptFeeLineFilter keeps.
                    if ("TAX".equalsIgnoreCase(taxLine.getAuthorityId())) {
                        totalAmt = totalAmt.add(taxLine.getTaxAmount());
                    }
                }
            }
        }
        // Half-up to two places, so 1.234 becomes 1.23 and 1.235 becomes 1.24 before formatting.
        totalAmt = totalAmt.setScale(2, RoundingMode.HALF_UP);
        IFormattable ff = FF.getSimpleFormattable(totalAmt, FormatterType.ACCOUNTING);
        String formattedAmt = ff.toString(OutputContextType.RECEIPT);
        return formattedAmt;
    }
}
